/*
 * Gson-mapped payment connection; three snake_case JSON keys map to camelCase fields, and the key
 * and paypage id may be null.
 */
package com.zalmeza.sales.services.payments.models

import com.google.gson.annotations.SerializedName

data class PaymentConnection(
    @SerializedName("profile_id")
    val profileId: String,
    val service: String,
    val status: String,
    @SerializedName("publishable_key")
    val publishableKey: String?,
    @SerializedName("merchant_paypage_id")
    val merchantPayPageId: String?
)
