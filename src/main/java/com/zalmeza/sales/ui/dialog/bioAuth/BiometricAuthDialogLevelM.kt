/*
 * Shows a bottom-sheet fingerprint dialog backed by a fresh AES key in the Android keystore.
 * authenticate() creates the key under a random alias and initializes an AES/CBC/PKCS7 cipher with
 * it. It then wraps the cipher in a CryptoObject, starts FingerprintManagerCompat authentication
 * with a new cancellation signal, and only then shows the sheet; show() itself is redirected to
 * authenticate(). Sensor events reach the inner AuthenticationCallback, which updates the status
 * text or closes the dialog and forwards each outcome to the BiometricCallback. dismiss() cancels
 * the session and deletes the key entry.
 */
package com.zalmeza.sales.ui.dialog.bioAuth

import android.hardware.fingerprint.FingerprintManager
import android.os.Bundle
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import android.util.Log
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zalmeza.sales.R
import com.zalmeza.sales.exception.Kind
import com.zalmeza.sales.exception.WaveException
import com.zalmeza.sales.ui.base.BaseActivity
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.ProviderException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey

/**
 * This [BottomSheetDialog] shows biometric confirmation dialog and handles all the
 * [BiometricCallback].
 */
class BiometricAuthDialogLevelM(private val baseActivity: BaseActivity) : BottomSheetDialog(baseActivity),
    BiometricAuthDialog {

    companion object {

        /**
         * This provider name is used for both the KeyStore and the KeyGenerator, so the generated
         * key lives in the Android keystore.
         */
        const val ANDROID_KEY_STORE = "AndroidKeyStore"

        val TAG: String = BiometricAuthDialogLevelM::class.java.name
    }

    /**
     * The alias is random per instance, so each dialog creates and deletes only its own key entry.
     */
    private val keyName = UUID.randomUUID().toString()
    private var cipher: Cipher? = null
    private var keyStore: KeyStore? = null
    private var keyGenerator: KeyGenerator? = null
    private var cryptoObject: FingerprintManagerCompat.CryptoObject? = null
    private lateinit var biometricCallback: BiometricCallback
    /**
     * A new signal is created by each successful authenticate() and cancelled by dismiss().
     */
    private var cancellationSignal: CancellationSignal? = null
    private lateinit var authCallback: AuthenticationCallback

    /**
     * This must be called before authenticate(). It also builds the fingerprint callback wrapper
     * around the same BiometricCallback.
     */
    override fun setCallBack(callback: BiometricCallback) {
        this.biometricCallback = callback
        this.authCallback = AuthenticationCallback(callback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onCreate runs on the first super.show(). The !! below throws if this layout has no
        // btn_cancel.
        setContentView(R.layout.biometric_dialog)

        // Together with the empty onBackPressed, this means touching outside and pressing back
        // both leave the sheet open.
        setCanceledOnTouchOutside(false)

        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // Cancellation is reported first; dismiss() then cancels the sensor session, and the later
        // canceled error is dropped because the sheet is no longer showing.
        findViewById<Button>(R.id.btn_cancel)!!.setOnClickListener {
            biometricCallback.onAuthenticationCancelled()
            dismiss()
        }


    }

    override fun authenticate() {

        if (biometricCallback == null || authCallback == null) {

            val exception =
                IllegalStateException("${BiometricAuthDialogLevelP.TAG} - callback methods must be specified before authentication.")
            Log.e(BiometricAuthDialogLevelP.TAG, exception.localizedMessage, exception)
            throw exception

        }

        // All three conditions must hold. generateKey and initCipher return false after recording
        // any exception type they list; for example, an invalidated key makes initCipher fail, and
        // control falls to the error path below.
        if (generateKey() && initCipher() && cipher != null) {

            cryptoObject = FingerprintManagerCompat.CryptoObject(cipher as Cipher)
            cancellationSignal = CancellationSignal()
            // Flags are 0 and no handler is given. Listening starts before the sheet appears.
            FingerprintManagerCompat.from(context).authenticate(
                cryptoObject, 0,
                cancellationSignal, authCallback, null
            )
            // This calls BottomSheetDialog.show directly, because this class's own show() calls
            // authenticate() and would recurse.
            super.show()
            return
        }

        // On the failure path the key created so far is removed, and the caller receives the
        // cipher error kind's code and its friendly message. The sheet is never shown.
        deleteKey()
        val e = WaveException(Kind.BIOMETRIC_KEY_CIPHER_ERROR)
        biometricCallback?.onAuthenticationError(Kind.BIOMETRIC_KEY_CIPHER_ERROR.code, e.friendlyMessage)

    }

    /**
     * Every caller of show() goes through key and cipher setup first.
     */
    override fun show() {
        authenticate()
    }


    /**
     * Used to update the status on the dialog
     *
     * @param status
     */
    fun updateStatus(status: String) {
        // The status is always drawn in the error color; within this class only
        // onAuthenticationFailed calls this method.
        findViewById<TextView>(R.id.item_status)!!.setTextColor(ContextCompat.getColor(context, R.color.text_input_error))
        findViewById<TextView>(R.id.item_status)!!.text = status
    }

    /**
     * The steps run in order: end the sensor session, remove the key entry, then close the sheet.
     */
    override fun dismiss() {
        cancellationSignal?.cancel()
        deleteKey()
        super.dismiss()
    }

    /**
     * With no keystore loaded this does nothing. A KeyStoreException is recorded, not thrown, so
     * dismiss() always goes on to close the sheet.
     */
    private fun deleteKey() {
        try {
            keyStore?.deleteEntry(keyName)
        } catch (exc: KeyStoreException) {
            FirebaseCrashlytics.getInstance().recordException(exc)
        }
    }

    /**
     * The callback is inner so it can call the dialog's dismiss, updateStatus and isShowing.
     */
    inner class AuthenticationCallback(private val biometricCallback: BiometricCallback) :
        FingerprintManagerCompat.AuthenticationCallback() {

        override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            // The dialog is dismissed first, so the session is ended and the key deleted before
            // the caller reacts to success.
            dismiss()
            biometricCallback.onAuthenticationSuccessful()
        }

        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)
            // A canceled session after the dialog has closed was ended by dismiss() and is not reported.
            if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED && !isShowing) return
            // Only lockout errors close the dialog; every other error leaves it open and is just
            // forwarded.
            if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT
            ) {
                dismiss()
            }
            biometricCallback.onAuthenticationError(errorCode, errString)
        }

        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
            // A rejected finger keeps the sheet open and shows the failure text, and the same
            // session goes on listening.
            updateStatus(context.getString(R.string.biometric_failed))
            biometricCallback.onAuthenticationFailed()
        }
    }

    /**
     * Creates an AES encrypt/decrypt key with CBC mode and PKCS7 padding that requires user
     * authentication. The listed exceptions are recorded and turn into false; any other exception
     * propagates.
     */
    private fun generateKey(): Boolean {
        try {
            keyStore = KeyStore.getInstance(ANDROID_KEY_STORE)
            // Loading with null parameters initializes the Android keystore before any key is
            // generated or read.
            keyStore?.load(null)
            keyGenerator = KeyGenerator
                .getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE)

            val keyGenParameterSpec = KeyGenParameterSpec.Builder(
                keyName,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setUserAuthenticationRequired(true)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .build()

            keyGenerator?.init(keyGenParameterSpec)
            keyGenerator?.generateKey()
            return true
        } catch (exc: Exception) {
            when (exc) {
                is KeyStoreException,
                is NoSuchAlgorithmException,
                is ProviderException,
                is NoSuchProviderException,
                is InvalidAlgorithmParameterException,
                is CertificateException,
                is IOException -> {
                    FirebaseCrashlytics.getInstance().recordException(exc)
                    return false
                }
                else -> throw exc
            }
        }
    }

    /**
     * The transformation must match the block mode and padding set in generateKey, or cipher init
     * fails. The listed exceptions become false after being recorded; others propagate.
     */
    private fun initCipher(): Boolean {
        try {
            cipher = Cipher.getInstance(
                KeyProperties.KEY_ALGORITHM_AES + "/"
                        + KeyProperties.BLOCK_MODE_CBC + "/"
                        + KeyProperties.ENCRYPTION_PADDING_PKCS7
            )
            keyStore?.load(null)
            val key: SecretKey =
                keyStore?.getKey(keyName, null) as SecretKey

            cipher?.init(Cipher.ENCRYPT_MODE, key)
            return true
        } catch (exc: Exception) {

            when (exc) {
                is KeyStoreException,
                is CertificateException,
                is UnrecoverableKeyException,
                is IOException,
                is NoSuchPaddingException,
                is KeyPermanentlyInvalidatedException,
                is NoSuchAlgorithmException,
                is InvalidKeyException -> {
                    FirebaseCrashlytics.getInstance().recordException(exc)
                    return false
                }
                else -> throw exc
            }
        }
    }

    /**
     * Left empty so the back key does not close the sheet.
     */
    override fun onBackPressed() {
    }
}
