/*
 * Turns Wave email and password credentials, a Google token payload, or the stored refresh token
 * into a UserAuthInfo by calling AuthAPI and copying its token response field by field. Each
 * returned Single saves the result through SecurityService in doOnSuccess, so the session is
 * stored only when a subscriber runs the chain and the call succeeds. The sign-in paths also
 * record an Amplitude event. Signing out clears SecurityService and sends a local broadcast.
 */
package com.zalmeza.sales.services.auth

import android.app.Activity
import android.content.Intent
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.zalmeza.sales.api.AuthAPI
import com.zalmeza.sales.api.WaveApiConstants
import com.zalmeza.sales.services.amplitude.AmplitudeNativeEvent
import com.zalmeza.sales.services.amplitude.AmplitudeService
import com.zalmeza.sales.services.auth.model.CreateUserPayload
import com.zalmeza.sales.services.auth.model.GoogleTokenPayload
import com.zalmeza.sales.services.auth.model.UserAuthInfo
import com.zalmeza.sales.services.business.GraphQLService

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

@Singleton
open class WaveAuthService @Inject constructor(
    private val localBroadcastManager: LocalBroadcastManager,
    private val securityService: SecurityService,
    private val amplitudeService: AmplitudeService,
    private val authAPI: AuthAPI
) : AuthService {

    companion object {
        val TAG: String = WaveAuthService::class.java.name

        /**
         * Receivers must register for this exact action string to learn that signOut has run.
         */
        const val SIGNOUT_ACTION = "com.zalmeza.sales.intent.action.SIGN_OUT"
        /**
         * This literal is sent as its own text/plain part in signInWithWave, ahead of the user's
         * password.
         */
        private const val KEY_PASSWORD = "password"
        /**
         * This literal is sent as a text/plain part next to the stored refresh token in
         * refreshAccessToken.
         */
        private const val KEY_REFRESH_TOKEN = "refresh_token"
    }

    /**
     * The injected properties are private, so these protected accessors are how subclasses of this
     * open class reach them.
     */
    protected fun getLocalBroadcastManager(): LocalBroadcastManager {
        return localBroadcastManager
    }

    protected fun getSecurityService(): SecurityService {
        return securityService
    }

    protected fun getAmplitudeService(): AmplitudeService {
        return amplitudeService
    }

    protected fun getAuthAPI(): AuthAPI {
        return authAPI
    }

    /**
     * A successful sign-up also stores the session, so the user ends up signed in, but no
     * Amplitude event is sent. No scheduler is set here, so that choice is left to the caller.
     */
    override fun signUpWithWave(id: String, password: String): Single<UserAuthInfo> {
        return authAPI.createUserWithEmail(CreateUserPayload(WaveApiConstants.CLIENT_ID, id, password))
                .map { tokenResponse ->
                    UserAuthInfo(
                            0,
                            accessToken = tokenResponse.accessToken,
                            refreshToken = tokenResponse.refreshToken,
                            scope = tokenResponse.scope,
                            tokenType = tokenResponse.tokenType,
                            expiresIn = tokenResponse.expiresIn
                    )
                }
                .doOnSuccess { userAuthInfo ->
                    securityService.setUserAuthentication(userAuthInfo)
                }
    }

    /**
     * The four text/plain bodies go in a fixed order: client id, the id argument, the literal
     * "password", then the password itself. Reordering them changes what AuthAPI receives in each
     * position.
     */
    override fun signInWithWave(id: String, password: String): Single<UserAuthInfo> {
        return authAPI.getAccessToken(
                WaveApiConstants.CLIENT_ID.toRequestBody("text/plain".toMediaTypeOrNull()),
                id.toRequestBody("text/plain".toMediaTypeOrNull()),
                KEY_PASSWORD.toRequestBody("text/plain".toMediaTypeOrNull()),
                password.toRequestBody("text/plain".toMediaTypeOrNull()))
                .map { tokenResponse ->
                    UserAuthInfo(
                            0,
                            accessToken = tokenResponse.accessToken,
                            refreshToken = tokenResponse.refreshToken,
                            scope = tokenResponse.scope,
                            tokenType = tokenResponse.tokenType,
                            expiresIn = tokenResponse.expiresIn
                    )
                }
                .doOnSuccess { userAuthInfo ->
                    securityService.setUserAuthentication(userAuthInfo)
                    // This runs only after the session has been saved, so a failed request records
                    // no event.
                    amplitudeService.track(AmplitudeNativeEvent.AUTH_SIGN_IN_SUCESSS)
                }
    }

    override fun signInWithGoogle(payload: GoogleTokenPayload): Single<UserAuthInfo> {
        // Only this method sets subscribeOn(Schedulers.io()), so its request starts on an IO
        // thread rather than on the subscriber's thread.
        return authAPI.signInWithGoogle(payload).subscribeOn(Schedulers.io())
                .map { tokenResponse ->
                    UserAuthInfo(
                            1,
                            accessToken = tokenResponse.accessToken,
                            refreshToken = tokenResponse.refreshToken,
                            scope = tokenResponse.scope,
                            tokenType = tokenResponse.tokenType,
                            expiresIn = tokenResponse.expiresIn
                    )
                }
                .doOnSuccess { userAuthInfo ->
                    securityService.setUserAuthentication(userAuthInfo)
                    amplitudeService.track(AmplitudeNativeEvent.AUTH_SIGN_IN_SUCESSS)
                }
    }

    /**
     * This always throws, whatever activity is passed, so the Activity-based Google flow has to go
     * through another AuthService.
     */
    override fun signInWithGoogle(activity: Activity): Single<UserAuthInfo> {
        throw NotImplementedError("$TAG has not implemented signInWithGoogle. Please use the Google Auth Service.")
    }

    /**
     * The local logout and the broadcast happen only inside the callbacks of the backend logout.
     * With a null graphQLService nothing runs: the session stays stored and no broadcast is sent.
     */
    override fun signOut(graphQLService: GraphQLService?) {
        graphQLService?.logout()?.subscribe(
                {
                    // backend logout succeeded, clear the local session
                    securityService.logout()

                    // broadcast that the user has signed out
                    val intent = Intent(SIGNOUT_ACTION)
                    localBroadcastManager.sendBroadcast(intent)
                }, { e ->
            run {
                // clear the local session even if the backend logout failed
                securityService.logout()

                // broadcast that the user has signed out
                val intent = Intent(SIGNOUT_ACTION)
                localBroadcastManager.sendBroadcast(intent)

                // The error is logged after cleanup, so the device is signed out even when the
                // server logout fails.
                Log.e(TAG, e.toString())
            }
        }
        )

    }

    override fun refreshAccessToken(): Single<UserAuthInfo> {
        val refreshToken = securityService.refreshToken()
        // refreshToken!! is evaluated while the request is built. A missing stored token therefore
        // throws NullPointerException from refreshAccessToken itself, not as an error of the
        // returned Single.
        return authAPI.refreshToken(
                WaveApiConstants.CLIENT_ID.toRequestBody("text/plain".toMediaTypeOrNull()),
                KEY_REFRESH_TOKEN.toRequestBody("text/plain".toMediaTypeOrNull()),
                refreshToken!!.toRequestBody("text/plain".toMediaTypeOrNull()))
                .map { tokenResponse ->
                    UserAuthInfo(
                            1,
                            accessToken = tokenResponse.accessToken,
                            refreshToken = tokenResponse.refreshToken,
                            scope = tokenResponse.scope,
                            tokenType = tokenResponse.tokenType,
                            expiresIn = tokenResponse.expiresIn
                    )
                }
                .doOnSuccess { userAuthInfo ->
                    // Save the refreshed authentication
                    securityService.setUserAuthentication(userAuthInfo)
                }
    }
}
