/*
 * Copies an OAuth session from the "oauth_store" shared preferences into SecurityService, then
 * deletes the copied keys from that store. The legacy store is touched only when it holds a
 * non-empty access token, so running it again after a successful migration does nothing.
 */
package com.zalmeza.sales.services.auth

import android.content.Context
import android.content.SharedPreferences
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.services.auth.model.UserAuthInfo

class TokenMigrationService(private val context: Context) {

    companion object {
        val TAG = TokenMigrationService::class.java.name
    }

    private val legacyPrivateStoreName = "oauth_store"

    private val accessTokenLegacyKey = "access_token"
    private val refreshTokenLegacyKey = "refresh_token"
    private val tokenTypeLegacyKey = "token_type"
    private val scopeKey = "scope"
    private val expiresInLegacyKey = "expires_in"

    fun migrateFromLegacy() {
        val legacyTokenStore: SharedPreferences = context.getSharedPreferences(legacyPrivateStoreName, Context.MODE_PRIVATE)

        val accessToken = legacyTokenStore.getString(accessTokenLegacyKey, "")

        // A missing or empty access token means there is nothing to migrate, and the legacy store
        // is left as it is.
        if (accessToken.isNullOrEmpty()) {
            return
        }

        val authInfo = getAuthInfo(legacyTokenStore)

        // The new store is written with a synchronous commit before any legacy key is removed, so
        // the tokens exist in both places for a moment.
        WaveApplication.get().appComponent.securityService().setUserAuthentication(authInfo)

        val sharedPreferencesEditor = legacyTokenStore.edit()
        sharedPreferencesEditor.remove(accessTokenLegacyKey)
            .remove(refreshTokenLegacyKey)
            .remove(tokenTypeLegacyKey)
            .remove(scopeKey)
            .remove(expiresInLegacyKey)
            .apply()
    }

    /**
     * authType is always 0 for migrated sessions. Missing legacy strings become "", and expires_in
     * becomes -1. Because the access token was checked non-empty, all four strings are non-null,
     * so getCurrentSessionUserInfo later returns an object.
     */
    private fun getAuthInfo(store: SharedPreferences): UserAuthInfo {
        return UserAuthInfo(
            0,
            store.getString(accessTokenLegacyKey, "")!!,
            store.getString(refreshTokenLegacyKey, "")!!,
            store.getString(tokenTypeLegacyKey, "")!!,
            store.getString(scopeKey, "")!!,
            store.getInt(expiresInLegacyKey, -1)
        )
    }
}
