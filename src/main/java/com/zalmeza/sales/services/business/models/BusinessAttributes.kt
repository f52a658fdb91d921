/*
 * Holds one business attribute, which Gson reads from a snake_case JSON key.
 */
package com.zalmeza.sales.services.business.models

import com.google.gson.annotations.SerializedName

data class BusinessAttributes(
    @SerializedName("eligible_payment_service") val eligiblePaymentService: String
)
