/*
 * Gson maps these three non-null strings to the JSON keys client_id, email and password.
 */
package com.zalmeza.sales.services.auth.model

import com.google.gson.annotations.SerializedName

data class CreateUserPayload(
        @SerializedName("client_id")
        val clientId: String,
        @SerializedName("email")
        val email: String,
        @SerializedName("password")
        val password: String
)
