package com.zalmeza.sales.services.auth.model

import com.google.gson.annotations.SerializedName

/**
 * Payload to get token via Google id token
 */
data class GoogleTokenPayload(
        @SerializedName("client_id")
        var clientId: String,
        @SerializedName("third_party_client_id")
        var googleClientId: String,
        @SerializedName("id_token")
        var idToken: String,
        @SerializedName("password")
        var password: String? = null,
        @SerializedName("register_user_if_not_exist")
        var registerUserIfNotExist: Boolean? = true
)
