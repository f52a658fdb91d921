/*
 * Persists the OAuth session in the permanent shared preferences under six fixed keys, and reads
 * it back. setUserAuthentication writes all six keys, and logout removes all six.
 * getCurrentSessionUserInfo rebuilds a UserAuthInfo only when the four string fields are present.
 * The token getters and isUserLoggedIn read single keys directly.
 */
package com.zalmeza.sales.services.auth

import android.content.SharedPreferences
import com.zalmeza.sales.services.auth.model.UserAuthInfo
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class SecurityService @Inject constructor(
    @Named("PERMANENT_SHARED_PREFERENCE") private val sharedPreferences: SharedPreferences
) {
    companion object {
        private const val KEY_AUTH_TYPE = "KEY_AUTH_TYPE"
        private const val KEY_ACCESS_TOKEN = "KEY_ACCESS_TOKEN"
        private const val KEY_REFRESH_TOKEN = "KEY_REFRESH_TOKEN"
        private const val KEY_TOKEN_TYPE = "KEY_TOKEN_TYPE"
        private const val KEY_SCOPE = "KEY_SCOPE"
        private const val KEY_EXPIRATION = "KEY_EXPIRATION"
        private const val ERROR_MSG = "No user authentication stored"
    }

    fun setUserAuthentication(authInfo: UserAuthInfo) {
        val sharedPreferencesEditor = sharedPreferences.edit()
        sharedPreferencesEditor.putInt(KEY_AUTH_TYPE, authInfo.authType)
        sharedPreferencesEditor.putString(KEY_ACCESS_TOKEN, authInfo.accessToken)
        sharedPreferencesEditor.putString(KEY_REFRESH_TOKEN, authInfo.refreshToken)
        sharedPreferencesEditor.putString(KEY_TOKEN_TYPE, authInfo.tokenType)
        sharedPreferencesEditor.putString(KEY_SCOPE, authInfo.scope)
        sharedPreferencesEditor.putInt(KEY_EXPIRATION, authInfo.expiresIn)
        // commit writes synchronously, so a read right after this call sees the new session.
        sharedPreferencesEditor.commit()
    }

    fun getCurrentSessionUserInfo(): UserAuthInfo? {
        // A missing int key reads as -1. This happens for the auth type here and for the
        // expiration below, and neither one decides whether a session exists.
        val authType = sharedPreferences.getInt(KEY_AUTH_TYPE, -1)
        val accessToken = sharedPreferences.getString(KEY_ACCESS_TOKEN, null)
        val refreshToken = sharedPreferences.getString(KEY_REFRESH_TOKEN, null)
        val tokenType = sharedPreferences.getString(KEY_TOKEN_TYPE, null)
        val scope = sharedPreferences.getString(KEY_SCOPE, null)
        val expirationSeconds = sharedPreferences.getInt(KEY_EXPIRATION, -1)

        // Returns null if any of the four strings is absent. An absent authType or expiration
        // still builds an object, with -1 in that field.
        return if (accessToken == null || refreshToken == null || tokenType == null || scope == null) {
            null
        } else {
            UserAuthInfo(
                authType,
                accessToken,
                refreshToken,
                tokenType,
                scope,
                expirationSeconds
            )
        }
    }

    /**
     * This only checks that the access-token key exists. It can return true while
     * getCurrentSessionUserInfo returns null, for example when the scope key is missing.
     */
    fun isUserLoggedIn(): Boolean {
        return sharedPreferences.contains(KEY_ACCESS_TOKEN)
    }

    /**
     * All six keys are removed in one edit and committed synchronously, leaving no partial session
     * behind.
     */
    fun logout() {
        val sharedPreferencesEditor = sharedPreferences.edit()
        sharedPreferencesEditor.remove(KEY_AUTH_TYPE)
            .remove(KEY_ACCESS_TOKEN)
            .remove(KEY_REFRESH_TOKEN)
            .remove(KEY_TOKEN_TYPE)
            .remove(KEY_SCOPE)
            .remove(KEY_EXPIRATION)
            .commit()
    }

    fun accessToken(): String? {
        return sharedPreferences.getString(KEY_ACCESS_TOKEN, null)
    }

    fun refreshToken(): String? {
        return sharedPreferences.getString(KEY_REFRESH_TOKEN, null)
    }
}
