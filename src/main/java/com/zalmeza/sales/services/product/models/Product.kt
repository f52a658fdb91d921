/*
 * Gson-mapped product record that embeds a list of DefaultSalesTax entries and two ProductAccount
 * references, using @SerializedName wherever the JSON key differs from the property name.
 */
package com.zalmeza.sales.services.product.models

import com.google.gson.annotations.SerializedName

/**
 * The JSON key active fills isActive; price and the flags are nullable, while defaultSalesTaxes is
 * declared as a non-nullable list.
 */
data class Product(
    @SerializedName("id")
    val identifier: Int,
    val url: String,
    val name: String,
    val price: Double?,
    val description: String?,
    @SerializedName("is_sold")
    val isSold: Boolean?,
    @SerializedName("is_bought")
    val isBought: Boolean?,
    @SerializedName("income_account")
    val incomeAccount: ProductAccount?,
    @SerializedName("expense_account")
    val expenseAccount: ProductAccount?,
    @SerializedName("active")
    val isActive: Boolean?,
    @SerializedName("default_sales_taxes")
    val defaultSalesTaxes: List<DefaultSalesTax>,
    @SerializedName("date_created")
    val dateCreated: String,
    @SerializedName("date_modified")
    val dateModified: String
)
