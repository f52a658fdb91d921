/*
 * Immutable token fields plus an integer authType, with no serialization annotations.
 */
package com.zalmeza.sales.services.auth.model

data class UserAuthInfo(
    val authType: Int,
    val accessToken: String,
    val refreshToken: String,
    val tokenType: String,
    val scope: String,
    val expiresIn: Int
)
