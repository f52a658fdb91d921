package com.zalmeza.sales.services.bioAuth

import android.util.Log

import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.services.auth.model.UserAuthInfo
import com.zalmeza.sales.ui.base.BaseActivity
import com.zalmeza.sales.ui.bioAuth.BiometricViewModel
import com.zalmeza.sales.ui.dialog.PasswordVerifyDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

/**
 * This will handle BiometricViewModel.BioAuthResult
 *
 */
class BioAuthResultHandler(private val activity: BaseActivity) : BiometricViewModel.BiometricAuthListener {
    interface BioAuthenticationListener {
        /**
         * A Callback for the biometric authentication result
         */
        fun onAuthentication()
    }
    var authenticationListener : BioAuthenticationListener? = null

    /**
     * Created once per handler. BiometricAuthServiceImpl.resume reads its isShowing so it does not
     * stack the biometric fragment over an open password prompt.
     */
    var passwordVerifyDialog = PasswordVerifyDialog(activity, PasswordDialogResultHandler())

    /**
     * Handles forcing sign out of the user
     */
    private fun signOut(){
        activity.disableBackButton = false
        WaveApplication.get().logout()
    }

    /**
     * Handle biometric view model result
     */
    override fun onResult(result: BiometricViewModel.BioAuthResult) {
        // Outcomes that end the flow pop the fragment. CANCELLED and FAILED fall back to password
        // verification instead of signing out.
        when (result) {
            BiometricViewModel.BioAuthResult.NOT_SUPPORTED -> {
                //Just close the active fragment in the stack
                popFragment()
            }
            BiometricViewModel.BioAuthResult.ENABLED -> {
                //Just close the active fragment in the stack
                popFragment()
            }
            BiometricViewModel.BioAuthResult.DISABLED -> {
                //Just close the active fragment in the stack
                popFragment()
            }
            BiometricViewModel.BioAuthResult.AUTHENTICATED -> {
                // The listener runs before the pop, so the service clears its forced check even if
                // the pop fails.
                authenticationListener?.onAuthentication()
                popFragment()
            }
            BiometricViewModel.BioAuthResult.CANCELLED -> {
                passwordVerifyDialog.show()
            }
            BiometricViewModel.BioAuthResult.FAILED -> {
                passwordVerifyDialog.show()
            }
            else -> {
            }
        }
    }

    override fun onError(isDisabled: Boolean, message: String, throwable: Throwable?) {
        // isDisabled closes the screen without a prompt. Any other error falls back to password
        // verification.
        if (isDisabled) {
            //Just close the active fragment in the stack
            popFragment()
        } else {
            passwordVerifyDialog.show()
        }
    }

    /**
     * Helper functions to help remove the active fragment
     */
    private fun popFragment(){
        activity.hideKeyboard()
        activity.disableBackButton = false
        // The back button is re-enabled before the pop. A failed pop is only logged and toasted,
        // and never leaves back disabled.
        activity.popFragment()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, {
                    Log.e(TAG, it.localizedMessage, it)
                    activity.showToast(activity.getString(R.string.error_kind_unexpected))
                }
                ).addTo(activity.getCompositeDisposable())
    }

    /**
     * define what should happen when the password dialog show
     */
    inner class PasswordDialogResultHandler : PasswordVerifyDialog.PasswordDialogCallback {
        override fun onAuthenticated(userAuthInfo: UserAuthInfo) {

            authenticationListener?.onAuthentication()
            popFragment()
        }

        override fun onSignOut() {
            // The auth fragment is removed before logout starts.
            popFragment()
            signOut()
        }

        override fun onError(message: String, throwable: Throwable?) {
            Log.e(TAG, message, throwable)
            activity.showToast(activity.getString(R.string.error_kind_unexpected))
            // Any password dialog error ends in sign-out, after the log and the toast.
            signOut()
        }
    }

    companion object {
        val TAG: String = BioAuthResultHandler::class.java.name
    }

}
