/*
 * Holds one customer record as Gson maps it to and from JSON. @SerializedName binds the snake_case
 * keys, and Currency, Province, Country and ShippingDetails are nested objects. CustomerService
 * returns this type from reads and sends it in creates and full updates.
 */
package com.zalmeza.sales.services.customer.model

import com.google.gson.annotations.SerializedName
import com.zalmeza.sales.services.country.model.Country
import com.zalmeza.sales.services.country.model.Currency
import com.zalmeza.sales.services.country.model.Province

/**
 * The JSON key id lands in identifier as an Int, while CustomerService takes customer ids as
 * String, so callers must convert. dateCreated and dateModified stay as raw, unparsed strings.
 */
data class Customer(
        @SerializedName("id") val identifier: Int,
        val url: String,
        @SerializedName("account_number") val accountNumber: String?,
        val active: Boolean?,
        val name: String,
        @SerializedName("first_name") val firstName: String?,
        @SerializedName("last_name") val lastName: String?,
        val email: String?,
        @SerializedName("fax_number") val faxNumber: String?,
        @SerializedName("mobile_number") val mobileNumber: String?,
        @SerializedName("phone_number") val phoneNumber: String?,
        @SerializedName("toll_free_number") val tollFreeNumber: String?,
        val website: String?,
        val currency: Currency?,
        val address1: String?,
        val address2: String?,
        val province: Province?,
        val country: Country?,
        @SerializedName("postal_code") val postalCode: String?,
        @SerializedName("shipping_details") val shippingDetails: ShippingDetails?,
        @SerializedName("date_created") val dateCreated: String,
        @SerializedName("date_modified") val dateModified: String
)
