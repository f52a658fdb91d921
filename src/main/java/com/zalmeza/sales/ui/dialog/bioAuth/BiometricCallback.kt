package com.zalmeza.sales.ui.dialog.bioAuth

/**
 * This callback is used to notify the caller about the different outputs from the
 * authentication logic
 */
interface BiometricCallback {

    fun onAuthenticationSuccessful()

    fun onAuthenticationFailed()

    /**
     * errorCode is either a platform biometric code or a Kind code, and errString may be null.
     */
    fun onAuthenticationError(errorCode: Int, errString: CharSequence?)

    fun onAuthenticationCancelled()
}
