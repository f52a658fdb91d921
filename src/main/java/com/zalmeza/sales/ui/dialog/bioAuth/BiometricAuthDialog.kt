package com.zalmeza.sales.ui.dialog.bioAuth

/**
 * [BiometricAuthDialog]. Any BiometricAuth implementor should implement this interface.
 */
interface BiometricAuthDialog {

    fun authenticate()

    /**
     * Must be called before authenticate(), which reads the callback it sets.
     */
    fun setCallBack(callback: BiometricCallback)

    /**
     * Closes the dialog and ends its sensor session.
     */
    fun dismiss()
}
