/*
 * Describes where and to whom a customer's goods ship, read from the shipping_details object
 * nested in Customer JSON.
 */
package com.zalmeza.sales.services.customer.model

import com.google.gson.annotations.SerializedName
import com.zalmeza.sales.services.country.model.Country
import com.zalmeza.sales.services.country.model.Province

/**
 * Only shipToContact is non-nullable. The address fields reuse the Province and Country models but
 * are kept apart from the customer's own address.
 */
data class ShippingDetails(
        @SerializedName("ship_to_contact") val shipToContact: String,
        @SerializedName("delivery_instructions") val deliveryInstructions: String?,
        @SerializedName("phone_number") val phoneNumber: String?,
        val address1: String?,
        val address2: String?,
        val province: Province?,
        val country: Country?,
        @SerializedName("postal_code") val postalCode: String?
)
