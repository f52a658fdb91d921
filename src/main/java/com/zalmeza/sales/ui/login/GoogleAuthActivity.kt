/*
 * Runs Google sign-in as a short-lived screen. onCreate opens the Google account picker,
 * onActivityResult turns the returned ID token into a GoogleTokenPayload, and tokenExchange sends
 * it to the auth service. Results are wrapped in a GoogleAuthResult, sent as a local broadcast
 * with GOOGLE_AUTH_ACTION, and the activity then finishes. A bad-request reply whose body reports
 * an unverified email instead opens a password dialog, which sets the password on the stored
 * tokenPayload and repeats the exchange. googleClientId, googleSignInClient and tokenPayload are
 * lateinit state shared across these steps, so each must be set before the step that reads it.
 */
package com.zalmeza.sales.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.zalmeza.sales.R
import com.zalmeza.sales.api.WaveApiConstants
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.exception.Kind
import com.zalmeza.sales.exception.WaveApiException
import com.zalmeza.sales.services.auth.AuthServiceManager
import com.zalmeza.sales.services.auth.model.GoogleTokenPayload
import com.zalmeza.sales.services.auth.model.UserAuthInfo
import com.zalmeza.sales.ui.base.BaseActivity
import com.zalmeza.sales.ui.dialog.AlertDialogArgs
import com.zalmeza.sales.ui.dialog.AlertDialogButton
import com.zalmeza.sales.ui.dialog.AlertEvent
import com.zalmeza.sales.ui.dialog.WaveAlertDialog

import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.io.Serializable

import retrofit2.HttpException

/**
 * Has no result of its own for the caller: callers learn the outcome by listening for
 * GOOGLE_AUTH_ACTION broadcasts.
 */
class GoogleAuthActivity : BaseActivity() {

    companion object {

        /**
         * Builds the launch intent. onCreate reads the client id back from GOOGLE_CLIENT_ID_EXTRA,
         * so the activity must be started through this intent or one carrying the same extra.
         */
        fun newSignInIntent(context: Context, googleClientId: String): Intent {
            val intent = Intent(context, GoogleAuthActivity::class.java)
            intent.putExtra(GOOGLE_CLIENT_ID_EXTRA, googleClientId)
            return intent
        }

        const val GOOGLE_CLIENT_ID_EXTRA: String = "GOOGLE_CLIENT_ID_EXTRA"
        /**
         * Key of the Bundle placed on the broadcast intent. Inside that Bundle, GOOGLE_AUTH_RESULT
         * holds the serialized GoogleAuthResult.
         */
        const val GOOGLE_AUTH_EXTRA: String = "GOOGLE_AUTH_EXTRA"
        const val GOOGLE_AUTH_RESULT: String = "GOOGLE_AUTH_RESULT"
        const val GOOGLE_AUTH_ACTION: String = "com.zalmeza.sales.intent.action.GOOGLE_AUTH"

        val TAG = GoogleAuthActivity::class.java.name
    }

    /**
     * In every call made here, exactly one field is non-null: successResult after a completed
     * exchange, failResult otherwise.
     */
    data class GoogleAuthResult(val successResult: GoogleAuthSuccess? = null, val failResult: WaveApiException? = null): Serializable
    data class GoogleAuthSuccess(val client: GoogleSignInClient, val userAuthInfo: UserAuthInfo): Serializable

    /**
     * Matched in onActivityResult so that only the result of the account picker started in signIn
     * is handled.
     */
    private val GOOGLE_SIGNIN_ACCOUNT_REQUEST_CODE = 9501
    private lateinit var authServiceManager: AuthServiceManager
    private lateinit var googleClientId: String
    private lateinit var googleSignInClient: GoogleSignInClient
    /**
     * Assigned in onActivityResult just before the first exchange. It is kept so the password
     * dialog can add a password and resend the same payload.
     */
    private lateinit var tokenPayload: GoogleTokenPayload
    private lateinit var dialog: WaveAlertDialog
    private lateinit var layout: RelativeLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_framelayout)
        authServiceManager = WaveApplication.get().appComponent.authServiceManager()
        // A null state means this is the first launch, so the picker is started. After recreation
        // the picker's result is still pending, and the lateinit client must be rebuilt because
        // tokenExchange reads it on success.
        if (savedInstanceState == null) {
            signIn(intent.getStringExtra(GOOGLE_CLIENT_ID_EXTRA))
        } else {
            // The picker launched before recreation is still pending; only rebuild the client.
            googleClientId = intent.getStringExtra(GOOGLE_CLIENT_ID_EXTRA)
            googleSignInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(googleClientId)
                .requestEmail()
                .build())
        }
    }

    /**
     * Records the client id used later by getGoogleTokenPayload, then starts the picker. The
     * result comes back through onActivityResult.
     */
    protected fun signIn(clientId: String) {
        googleClientId = clientId
        val gso: GoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(googleClientId)
            .requestEmail()
            .build()

        // Build a GoogleSignInClient with the options specified by gso.
        googleSignInClient = GoogleSignIn.getClient(this, gso)

        val signInIntent = googleSignInClient.getSignInIntent()
        startActivityForResult(signInIntent, GOOGLE_SIGNIN_ACCOUNT_REQUEST_CODE)

    }

    /**
     * Because of observeOn(Schedulers.io()), both callbacks run on an IO thread. That is why
     * showPasswordDialog switches to the UI thread.
     */
    protected fun tokenExchange(payload: GoogleTokenPayload) {
        // Exchange the Google token with the auth service and broadcast the outcome
        authServiceManager.authService.signInWithGoogle(payload)
            .observeOn(Schedulers.io())
            .subscribe(
                { userAuthInfo ->
                    broadcastAuthResult(GoogleAuthSuccess(googleSignInClient, userAuthInfo))
                },
                { throwable ->
                    handleSignInErrors(throwable)
                }
            )
    }

    /**
     * The app's own CLIENT_ID comes first, then the Google client id, then the ID token. The
     * password is filled in only by the dialog retry; registerUserIfNotExist defaults to true.
     */
    fun getGoogleTokenPayload(
        id: String,
        password: String? = null,
        registerUserIfNotExist: Boolean? = true
    ): GoogleTokenPayload {
        return GoogleTokenPayload(
            WaveApiConstants.CLIENT_ID,
            googleClientId,
            id,
            password,
            registerUserIfNotExist
        )
    }

    @Throws(IOException::class)
    fun handleSignInErrors(throwable: Throwable) {
        // Three cases are handled. IllegalArgumentException maps to SIGNUP_FAILED. An
        // HttpException with the BADREQUEST code maps either to the password dialog or to
        // UNAUTHORIZED, depending on its body. Anything else is wrapped as is.
        Log.e(TAG, throwable.localizedMessage, throwable)
        if (throwable is IllegalArgumentException){
            broadcastAuthResult(null, WaveApiException(Kind.SIGNUP_FAILED))
        } else if (throwable is HttpException && throwable.code() == Kind.BADREQUEST.code) {
            // Reading the error body as a string may throw IOException, which explains the @Throws
            // declaration. A missing response or body leaves error null and falls to UNAUTHORIZED.
            val error = throwable.response()?.errorBody()?.string()
            if (error != null && error.contains(getString(R.string.unverified_email_exists))) {
                Log.d(TAG, "handleSignInErrors() - Unverified email handled.")
                showPasswordDialog()
            } else {
                broadcastAuthResult(null, WaveApiException(Kind.UNAUTHORIZED))
            }
        } else {
            broadcastAuthResult(null, WaveApiException(throwable))
        }
    }

    protected fun showPasswordDialog() {
        // Called from the IO-thread error callback, so the dialog views are built and shown on the
        // UI thread.
        runOnUiThread(Runnable {
            layout = LayoutInflater.from(this)
                .inflate(R.layout.dialog_password_layout, null) as RelativeLayout
            val positive = AlertDialogButton(
                getString(R.string.submit_title),
                View.OnClickListener {
                    val inputField = layout.findViewById(R.id.dialog_password_edittext) as AppCompatEditText
                    val displayTextView = layout.findViewById(R.id.dialog_password_message_textview) as TextView
                    // Input containing only whitespace counts as empty. It shows the
                    // required-field message instead of retrying.
                    if (inputField.text.toString().trim().length > 0) {
                        dialog.dismiss()
                        // The retry reuses the stored payload, so the token and the
                        // registerUserIfNotExist flag stay as first chosen. Only the password
                        // changes.
                        tokenPayload.password = inputField.text.toString().trim()
                        tokenExchange(tokenPayload!!)
                    } else {
                        displayTextView.text = getString(R.string.error_field_required)
                        displayTextView.visibility = View.VISIBLE
                    }
                })

            val negative = AlertDialogButton(
                getString(R.string.cancel_title),
                View.OnClickListener {
                    // Cancelling the dialog ends the flow with OPERATION_CANCELLED and finishes
                    // the activity through broadcastAuthResult.
                    dialog.dismiss()
                    broadcastAuthResult(null, WaveApiException(Kind.OPERATION_CANCELLED))
                })

            val alertEvent = AlertEvent()
            val dialogArgs =
                AlertDialogArgs(alertEvent, positive, negative, layout)
            dialog = WaveAlertDialog(this@GoogleAuthActivity, dialogArgs)
            dialog!!.show()
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A canceled picker falls to the RESULT_CANCELED branch below. Other result codes
        // broadcast nothing and leave the activity open.
        if (requestCode == this.GOOGLE_SIGNIN_ACCOUNT_REQUEST_CODE && resultCode == RESULT_OK) {
            try {
                val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
                val account: GoogleSignInAccount? = task.getResult(ApiException::class.java)
                // A null account also counts as empty here, so both a missing account and a blank
                // token report TOKEN_ISSUE.
                if (account?.idToken.isNullOrEmpty()) {
                    val e = WaveApiException(Kind.TOKEN_ISSUE)
                    Log.e(TAG, e.localizedMessage, e)
                    broadcastAuthResult(null, e)
                } else {
                    val idToken = account!!.idToken.toString()
                    // With the MONEY flavour, registerUserIfNotExist is false, so no new user is
                    // registered. Every other flavour keeps the default of true.
                    tokenPayload = when (WaveApplication.productFlavour) {
                        WaveApplication.ProductFlavourType.MONEY -> {
                            getGoogleTokenPayload(idToken, registerUserIfNotExist = false)
                        }
                        else -> {
                            getGoogleTokenPayload(idToken)
                        }
                    }
                    tokenExchange(tokenPayload)
                }
            }
            catch (e: ApiException) {
                Log.e(TAG, e.getLocalizedMessage(), e)
                broadcastAuthResult(null, WaveApiException(e))
            }
        } else if (resultCode == RESULT_CANCELED) {
            broadcastAuthResult(null, WaveApiException(Kind.OPERATION_CANCELLED))
        }
    }

    /**
     * Every reported outcome passes through here, and each call ends the activity with finish().
     * The success payload includes the GoogleSignInClient itself inside the serialized result.
     */
    internal fun broadcastAuthResult(successResult: GoogleAuthSuccess?, failResult: WaveApiException? = null) {
        var result = GoogleAuthResult(successResult, failResult)
        val broadcastBundle = Bundle()
        broadcastBundle.putSerializable(GOOGLE_AUTH_RESULT, result)
        val broadcastIntent: Intent = Intent(GoogleAuthActivity.GOOGLE_AUTH_ACTION)
        broadcastIntent.putExtra(GOOGLE_AUTH_EXTRA, broadcastBundle)
        // Setting the package keeps the intent addressed to this app's own package.
        broadcastIntent.setPackage(packageName)
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent)
        finish()
    }

}
