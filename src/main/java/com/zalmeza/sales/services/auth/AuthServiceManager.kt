/*
 * Holds one email-password service and one Google service, both built from the same injected
 * dependencies, and hands out whichever matches authServiceType. Callers set authServiceType first
 * and then read authService. The getter swaps the cached instance when it and the type disagree.
 */
package com.zalmeza.sales.services.auth

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.zalmeza.sales.api.AuthAPI
import com.zalmeza.sales.services.amplitude.AmplitudeService

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AuthServiceManager @Inject constructor(val localBroadcastManager: LocalBroadcastManager,
                                             val securityService: SecurityService,
                                             val amplitudeService: AmplitudeService,
                                             val authAPI: AuthAPI) {

    enum class AuthServiceType {
        WAVE,GOOGLE
    }
    var authServiceType: AuthServiceType = AuthServiceType.WAVE
    private val waveAuthService: WaveAuthService =
        WaveAuthService(localBroadcastManager, securityService, amplitudeService, authAPI)

    private val googleAuthService: GoogleAuthService =
        GoogleAuthService(localBroadcastManager, securityService, amplitudeService, authAPI)

    /**
     * Cached active service. It starts as the email-password one and changes only inside the
     * authService getter.
     */
    private var service: AuthService = waveAuthService

    // Switches the active service to the one matching the current authServiceType
    var authService: AuthService = service
        get() {
            service = when {
                // GoogleAuthService extends WaveAuthService, so this test also matches the Google
                // instance. In that case the branch still yields googleAuthService, so the result
                // is unchanged.
                service is WaveAuthService && authServiceType == AuthServiceType.GOOGLE -> googleAuthService
                service is GoogleAuthService && authServiceType == AuthServiceType.WAVE -> waveAuthService
                else -> service
            }

            return service
        }
        private set

}
