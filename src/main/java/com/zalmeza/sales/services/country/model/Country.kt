/*
 * Country record as Gson fills it, mapping the JSON key country_code onto countryCode.
 */
package com.zalmeza.sales.services.country.model

import com.google.gson.annotations.SerializedName

data class Country(
    val name: String,
    @SerializedName("country_code")
    val countryCode: String,
    val currency: Currency,
    val url: String,
    var provinces: List<Province>,
)
