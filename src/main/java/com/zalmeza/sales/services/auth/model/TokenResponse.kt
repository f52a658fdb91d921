/*
 * Gson fills these fields from snake_case JSON keys, and the unannotated scope binds by its
 * property name.
 */
package com.zalmeza.sales.services.auth.model

import com.google.gson.annotations.SerializedName

data class TokenResponse(
    @SerializedName("access_token")
    val accessToken: String,

    @SerializedName("expires_in")
    val expiresIn: Int,

    @SerializedName("token_type")
    val tokenType: String,

    val scope: String,

    @SerializedName("refresh_token")
    val refreshToken: String
)
