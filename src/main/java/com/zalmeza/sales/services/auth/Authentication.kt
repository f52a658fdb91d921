/*
 * Defines the provider-level sign-in interface that screens use, with listener callbacks. It also
 * has a factory that picks a provider by integer type and points the shared AuthServiceManager at
 * the matching backend.
 */
package com.zalmeza.sales.services.auth

import androidx.appcompat.app.AppCompatActivity

import com.zalmeza.sales.services.auth.model.UserAuthInfo

interface Authentication {
    object AuthenticationType {
        const val EMAIL = 0
        const val GOOGLE_SIGNIN = 1
        const val YAHOO = 2
    }

    object AuthenticationError {
        const val UNAUTHORIZED = 401
    }

    companion object Factory {

        /**
         * Sets authServiceType before reading authService so that the getter returns the matching
         * backend. YAHOO and any other unlisted value throw IllegalArgumentException.
         */
        fun create(context: AppCompatActivity, type: Int, authServiceManager: AuthServiceManager): Authentication? {
            return when (type) {
                AuthenticationType.EMAIL -> {
                    authServiceManager.authServiceType = AuthServiceManager.AuthServiceType.WAVE
                    EmailProvider(authServiceManager.authService)
                }
                AuthenticationType.GOOGLE_SIGNIN -> {
                    authServiceManager.authServiceType = AuthServiceManager.AuthServiceType.GOOGLE
                    GoogleProvider(context, authServiceManager.authService)
                }
                else -> throw IllegalArgumentException("Authentication type is undefined")
            }
        }
    }

    /**
     * Receives the outcome of signIn; EmailProvider calls it on the main thread.
     */
    interface OnAuthenticationListener {
        fun onSuccess(userAuthInfo: UserAuthInfo?)
        fun onError(t: Throwable)
    }

    fun signIn()

    fun addAuthenticationListener(listener: OnAuthenticationListener)

    fun removeAuthenticationListener(listener: OnAuthenticationListener)

    fun refreshToken()

    fun signOut()
}
