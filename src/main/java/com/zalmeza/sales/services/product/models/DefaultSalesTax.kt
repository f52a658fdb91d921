/*
 * Gson-mapped model of a sales tax record: @SerializedName ties snake_case JSON keys to the Kotlin
 * properties, and the two ProductAccount fields nest account references holding only an id and
 * url.
 */
package com.zalmeza.sales.services.product.models

import com.google.gson.annotations.SerializedName

/**
 * Unannotated properties such as url, name and abbreviation are matched by their own names; both
 * date fields stay raw strings, with no parsing here.
 */
data class DefaultSalesTax(
    @SerializedName("id")
    val identifier: Int,
    val url: String,
    val name: String,
    val abbreviation: String,
    val description: String?,
    @SerializedName("tax_rates")
    val taxRates:  String,
    @SerializedName("tax_number")
    val taxNumber: String?,
    @SerializedName("is_compound")
    val isCompound: Boolean?,
    @SerializedName("is_recoverable")
    val isRecoverable: Boolean?,
    @SerializedName("accounts_receivable")
    val accountsReceivable: ProductAccount?,
    @SerializedName("accounts_payable")
    val accountsPayable: ProductAccount?,
    @SerializedName("date_modified")
    val dateModified: String,
    @SerializedName("date_created")
    val dateCreated: String,
    @SerializedName("current_rate")
    val currentRate: Double,
)
