/*
 * Signs users in through Google Play Services and trades the Google ID token for the app's own
 * auth info, reporting outcomes to registered listeners. The constructor builds a
 * GoogleSignInClient that asks for an ID token and the email address. signIn opens Google's
 * account picker with startActivityForResult, and refreshToken tries a silent sign-in. Both flows
 * end in handleResult, which calls authService.signInWithGoogle on an IO thread and notifies
 * listeners on the main thread. Play Services task callbacks are tied to the hosting activity
 * passed in.
 */
package com.zalmeza.sales.services.auth

import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.zalmeza.sales.api.WaveApiConstants
import com.zalmeza.sales.services.auth.model.GoogleTokenPayload
import com.zalmeza.sales.services.environment.EnvironmentService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GoogleProvider(private val context: AppCompatActivity, private val authService: AuthService): Authentication,
        GoogleApiClient.OnConnectionFailedListener{
    
    companion object {
        /**
         * Request code passed to startActivityForResult; the activity's onActivityResult receives
         * it as requestCode, which is how the Google sign-in result is told apart from other
         * results.
         */
        const val RC_GOOGLE_SIGN_IN = 1
        
        private const val TAG = "GoogleProvider"
    }

    /**
     * Read once at construction and used twice: to request the ID token and as a field of the
     * GoogleTokenPayload sent with that token.
     */
    private val googleClientId = EnvironmentService.environmentData.GOOGLE_CLIENT_ID

    /**
     * A plain list, so a listener added twice gets every callback twice, and remove drops only one
     * occurrence.
     */
    private val listeners = mutableListOf<Authentication.OnAuthenticationListener>()
    private val googleSignInClient: GoogleSignInClient
    
    init {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(googleClientId)
                .requestEmail()
                .build()
        googleSignInClient = GoogleSignIn.getClient(context, gso)
    }

    override fun signIn() {
        val signInIntent = googleSignInClient.signInIntent
        // The outcome goes to the activity's onActivityResult, not to this class; handleResult
        // takes a Task<GoogleSignInAccount>, the form GoogleSignIn.getSignedInAccountFromIntent
        // returns.
        context.startActivityForResult(signInIntent, RC_GOOGLE_SIGN_IN)
    }

    override fun signOut() {
        googleSignInClient.signOut()
                .addOnCompleteListener(context, object: OnCompleteListener<Void> {
                    override fun onComplete(it: Task<Void>) {
                        listeners.forEach { listener ->
                            listener.onSuccess(null)
                        }
                    }
                })
    }

    override fun refreshToken() {
        // silentSignIn reuses a previously signed-in account without showing UI; a failure, such
        // as one needing user interaction, reaches handleResult as an ApiException.
        googleSignInClient.silentSignIn()
                .addOnCompleteListener(context, object: OnCompleteListener<GoogleSignInAccount> {
                    override fun onComplete(task: Task<GoogleSignInAccount>) {
                        handleResult(task)
                    }
                })
    }

    /**
     * Errors from the token exchange reach listeners wrapped in a new Throwable, while Google-side
     * ApiExceptions are passed on unwrapped.
     */
    fun handleResult(result: Task<GoogleSignInAccount>) {
        try {
            // getResult rethrows a failed task's ApiException, which the catch below handles; an
            // account that has no ID token skips the exchange, and no listener is called.
            result.getResult(ApiException::class.java)?.idToken?.let { idToken ->
                authService.signInWithGoogle(
                        GoogleTokenPayload(WaveApiConstants.CLIENT_ID, googleClientId, idToken))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { userAuthInfo ->
                                    listeners.forEach{ listener ->
                                        listener.onSuccess(userAuthInfo)
                                    }
                                },
                                { throwable ->
                                    listeners.forEach { listener ->
                                        listener.onError(Throwable(throwable))
                                    }
                                }
                        )
            }
        } catch (e: ApiException) {
            // This is logged and passed to listeners through onError for a Google-side failure.
            Log.w("LoginActivity", "handleSignInResult:error", e)
            listeners.forEach { listener ->
                listener.onError(e)
            }
        }
    }

    override fun addAuthenticationListener(listener: Authentication.OnAuthenticationListener) {
        listeners.add(listener)
    }

    override fun removeAuthenticationListener(listener: Authentication.OnAuthenticationListener) {
        listeners.remove(listener)
    }
    
    /**
     * Same completion handling as signOut, but it revokes the app's access to the Google account
     * instead of only signing out.
     */
    private fun revokeAccess() {
        googleSignInClient.revokeAccess()
                .addOnCompleteListener(context, object: OnCompleteListener<Void> {
                    override fun onComplete(it: Task<Void>) {
                        listeners.forEach { listener ->
                            listener.onSuccess(null)
                        }
                    }
                })
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        // Only logs at debug level; no listener is told of the failure.
        Log.d(TAG, connectionResult.getErrorMessage().toString())
    }
}
