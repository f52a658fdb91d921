/*
 * Bundles the fields needed to create a business, with Gson mapping each property to its
 * snake_case JSON key and nesting the currency and country params.
 */
package com.zalmeza.sales.services.business.models

import com.google.gson.annotations.SerializedName
import com.zalmeza.sales.services.country.model.CountryCreateParams
import com.zalmeza.sales.services.country.model.CurrencyCreateParams

data class BusinessCreateParams(
    @SerializedName("company_name") val companyName: String,
    @SerializedName("business_group") val businessGroup: String,
    @SerializedName("business_type") val businessType: String,
    @SerializedName("organization_type") val organizationType: String,
    @SerializedName("primary_currency") val primaryCurrency: CurrencyCreateParams,
    val country: CountryCreateParams
)
