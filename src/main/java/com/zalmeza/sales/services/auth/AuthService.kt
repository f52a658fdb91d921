/*
 * Declares the contract every sign-in backend exposes, with each call returning an RxJava Single
 * that yields the user's auth info or an error.
 */
package com.zalmeza.sales.services.auth

import android.app.Activity

import com.zalmeza.sales.services.auth.model.GoogleTokenPayload
import com.zalmeza.sales.services.auth.model.UserAuthInfo
import com.zalmeza.sales.services.business.GraphQLService

import io.reactivex.Single

import javax.inject.Singleton

@Singleton
interface AuthService {
    fun signInWithWave(email: String, password: String): Single<UserAuthInfo>
    fun signUpWithWave(email: String, password: String): Single<UserAuthInfo>
    fun signInWithGoogle(activity: Activity): Single<UserAuthInfo>
    /**
     * Overload taking a Google token payload that was already obtained, instead of launching the
     * interactive flow.
     */
    fun signInWithGoogle(payload: GoogleTokenPayload): Single<UserAuthInfo>
    fun signOut(client: GraphQLService?)
    fun refreshAccessToken(): Single<UserAuthInfo>
}
