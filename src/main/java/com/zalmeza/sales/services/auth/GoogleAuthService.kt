/*
 * Runs Google sign-in by launching GoogleAuthActivity and waiting for its result over a local
 * broadcast, then reuses the inherited Wave logic for token exchange and sign-out.
 * signInWithGoogle registers the receiver. The receiver completes the stored emitter, keeps the
 * returned GoogleSignInClient and unregisters itself. signOut and refreshAccessToken both need
 * that client, so they only work after a successful interactive sign-in.
 */
package com.zalmeza.sales.services.auth

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.zalmeza.sales.api.AuthAPI
import com.zalmeza.sales.api.WaveApiConstants
import com.zalmeza.sales.services.amplitude.AmplitudeService
import com.zalmeza.sales.services.auth.model.GoogleTokenPayload
import com.zalmeza.sales.services.auth.model.UserAuthInfo
import com.zalmeza.sales.services.business.GraphQLService
import com.zalmeza.sales.services.environment.EnvironmentService
import com.zalmeza.sales.ui.login.GoogleAuthActivity

import io.reactivex.Single
import io.reactivex.SingleEmitter

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GoogleAuthService @Inject constructor(localBroadcastManager: LocalBroadcastManager,
                                        securityService: SecurityService,
                                        amplitudeService: AmplitudeService,
                                        authAPI: AuthAPI) : WaveAuthService(localBroadcastManager, securityService, amplitudeService, authAPI){
    companion object {
        val TAG = GoogleAuthService::class.java.name
    }

    private var googleSignInClientId = EnvironmentService.environmentData.GOOGLE_CLIENT_ID
    /**
     * Set when the Single from signInWithGoogle is subscribed. The receiver completes whichever
     * emitter was stored last.
     */
    private lateinit var authEmitter: SingleEmitter<UserAuthInfo>

    private lateinit var googleSignInClient: GoogleSignInClient


    override fun signInWithGoogle(activity: Activity): Single<UserAuthInfo> {
        // Registered before the activity starts so that its result broadcast cannot be missed. The
        // caller must subscribe to the returned Single before the broadcast arrives, because
        // authEmitter is assigned only on subscription.
        getLocalBroadcastManager().registerReceiver(broadcastReceiever,
                IntentFilter("com.zalmeza.sales.intent.action.GOOGLE_AUTH"))
        activity.startActivity(GoogleAuthActivity.newSignInIntent(activity, googleSignInClientId))
        return Single.create {
            authEmitter = it
        }

    }


    private var broadcastReceiever = GoogleAuthBroadcastReceiever()
    inner class GoogleAuthBroadcastReceiever : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val bundleExtra = intent.getBundleExtra(GoogleAuthActivity.GOOGLE_AUTH_EXTRA)!!
            val result = bundleExtra.getSerializable("GOOGLE_AUTH_RESULT") as GoogleAuthActivity.GoogleAuthResult
            // On success the client is kept for signOut and refreshAccessToken. On failure the
            // stored error is passed to the emitter.
            if (result.successResult != null) {
                googleSignInClient = result.successResult.client
                authEmitter.onSuccess(result.successResult.userAuthInfo)
            }else {
                authEmitter.onError(result.failResult!!)
            }

            // The receiver unregisters after one result, so every sign-in attempt needs a fresh
            // signInWithGoogle call.
            getLocalBroadcastManager().unregisterReceiver(broadcastReceiever)
        }

    }

    override fun signOut(client: GraphQLService?) {
        // The parent sign-out runs once the Google task completes, whether that task succeeded or
        // failed.
        googleSignInClient.signOut().addOnCompleteListener {
            super.signOut(client)
        }

    }

    override fun refreshAccessToken(): Single<UserAuthInfo> {
        // Silently signs in with Google again, then exchanges the new ID token through the payload
        // overload and forwards the result or error to this Single.
        return Single.create {obEmitter ->
            googleSignInClient.silentSignIn().addOnCompleteListener { task ->
                signInWithGoogle(getGoogleTokenPayload(task.result as GoogleSignInAccount))
                        .doAfterSuccess { userAuthInfo ->
                            obEmitter.onSuccess(userAuthInfo)
                        }
                        .subscribe({ }, { error -> obEmitter.onError(error) })

            }
        }

    }

    fun getGoogleTokenPayload(account: GoogleSignInAccount,
                              password: String? = null,
                              registerUserIfNotExist: Boolean? = true): GoogleTokenPayload {
        // The payload uses the account's ID token and the environment's Google client ID.
        // registerUserIfNotExist defaults to true.
        return GoogleTokenPayload(clientId = WaveApiConstants.CLIENT_ID,
                googleClientId = googleSignInClientId, idToken = account.idToken as String,
                registerUserIfNotExist = registerUserIfNotExist )
    }
}
