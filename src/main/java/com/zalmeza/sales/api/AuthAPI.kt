/*
 * Declares the Retrofit endpoints that return a TokenResponse. Password login and token refresh
 * both post multipart forms to /oauth2/token/, while account creation and Google sign-in post a
 * body to their own paths. Each call is an RxJava Single that emits one token response or an
 * error.
 */
package com.zalmeza.sales.api

import com.zalmeza.sales.services.auth.model.CreateUserPayload
import com.zalmeza.sales.services.auth.model.GoogleTokenPayload
import com.zalmeza.sales.services.auth.model.TokenResponse

import io.reactivex.Single

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Interface for Retrofit to handle api calls related to Authentication
 */
interface AuthAPI {

    /**
     * Every field is a RequestBody part, so callers must wrap plain strings before calling.
     */
    @Multipart
    @POST("/oauth2/token/")
    fun getAccessToken(
        @Part("client_id") clientId: RequestBody,
        @Part("username") username: RequestBody,
        @Part("grant_type") grantType: RequestBody,
        @Part("password") password: RequestBody
    ): Single<TokenResponse>

    @POST("/users/")
    fun createUserWithEmail(@Body body: CreateUserPayload): Single<TokenResponse>

    /**
     * Uses the same path as getAccessToken but sends refresh_token where that call sends username
     * and password.
     */
    @Multipart
    @POST("/oauth2/token/")
    fun refreshToken(
        @Part("client_id") clientId: RequestBody,
        @Part("grant_type") grantType: RequestBody,
        @Part("refresh_token") refreshToken: RequestBody
    ): Single<TokenResponse>

    @POST("/oauth2/id-token/mobile-native-google/")
    fun signInWithGoogle(@Body body: GoogleTokenPayload): Single<TokenResponse>

}
