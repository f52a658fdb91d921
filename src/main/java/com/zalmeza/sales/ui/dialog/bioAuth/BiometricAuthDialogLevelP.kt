/*
 * Drives the platform BiometricPrompt on API 28 and above. Each authenticate() call builds a new
 * prompt with a title, subtitle, description and negative button, keeps a fresh cancellation
 * signal, and starts authentication on the activity's main executor. Events go to the nested
 * AuthenticationCallback, which forwards each one unchanged to the BiometricCallback given to
 * setCallBack. dismiss() only cancels the stored signal, so it has no effect until authenticate()
 * has run.
 */
package com.zalmeza.sales.ui.dialog.bioAuth

import android.content.DialogInterface
import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.os.CancellationSignal
import android.util.Log
import androidx.annotation.RequiresApi
import com.zalmeza.sales.R
import com.zalmeza.sales.ui.base.BaseActivity

/**
 * This Biometric dialog uses the native [BiometricPrompt] present in
 * Android P.
 */
@RequiresApi(Build.VERSION_CODES.P)
class BiometricAuthDialogLevelP(private val baseActivity: BaseActivity) : BiometricAuthDialog {

    /**
     * The prompt is rebuilt on every authenticate() call.
     */
    private lateinit var biometricPrompt: BiometricPrompt
    private lateinit var biometricCallback: BiometricCallback
    private lateinit var authCallback: AuthenticationCallback
    /**
     * This stays null until the first authenticate(), so an earlier dismiss() does nothing.
     */
    private var cancellationSignal: CancellationSignal? = null

    companion object {

        val TAG: String = BiometricAuthDialogLevelP::class.java.name
    }


    /**
     * This must be called before authenticate(), which reads both properties.
     */
    override fun setCallBack(callback: BiometricCallback) {
        this.biometricCallback = callback
        this.authCallback = AuthenticationCallback(callback)
    }


    override fun authenticate() {

        if (biometricCallback == null || authCallback == null) {

            val exception =
                IllegalStateException("$TAG - callback methods must be specified before authentication.")
            Log.e(TAG, exception.localizedMessage, exception)
            throw exception
        }

        // Every string comes from the activity's resources, and the negative-button listener runs
        // on the activity's main executor and only reports a cancellation.
        biometricPrompt = BiometricPrompt.Builder(baseActivity)
            .setTitle(baseActivity.getString(R.string.biometric_title))
            .setSubtitle(baseActivity.getString(R.string.biometric_subtitle))
            .setDescription(baseActivity.getString(R.string.biometric_description))
            .setNegativeButton(
                baseActivity.getString(R.string.biometric_negative_button_text),
                baseActivity.mainExecutor,
                DialogInterface.OnClickListener { _, _ ->
                    biometricCallback.onAuthenticationCancelled()
                })
            .build()

        // The signal is kept, so dismiss() can end the prompt once it has started.
        val cancellationSignal: android.os.CancellationSignal = android.os.CancellationSignal()
        this.cancellationSignal = cancellationSignal


        // No CryptoObject is passed here, so, unlike LevelM, success is not tied to a keystore
        // key.
        biometricPrompt.authenticate(
            cancellationSignal, baseActivity.mainExecutor,
            authCallback
        )

    }

    override fun dismiss() {
        cancellationSignal?.cancel()
    }

    /**
     * This class is nested rather than inner because it only needs the BiometricCallback and
     * updates no dialog state.
     */
    @RequiresApi(value = 28)
    class AuthenticationCallback(private val biometricCallback: BiometricCallback) :
        BiometricPrompt.AuthenticationCallback() {

        override fun onAuthenticationError(errorCode: Int, errString: CharSequence?
        ) {
            super.onAuthenticationError(errorCode, errString)
            // Every error code is forwarded unchanged, with no filtering by code.
            biometricCallback.onAuthenticationError(errorCode, errString)
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            biometricCallback.onAuthenticationSuccessful()
        }

        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
            biometricCallback.onAuthenticationFailed()
        }
    }
}
