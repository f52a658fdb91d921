/*
 * Asks the signed-in user to re-enter a password and checks it by signing in again with the
 * current user's default email. Tapping the sign-in button first checks the field, then loads the
 * user from the session component, then calls the auth service. On success the dialog passes the
 * auth info to onAuthenticated and closes. Rejected passwords are counted and reported inline, and
 * the third one disables the button. Any other failure goes to onError and closes the dialog. Back
 * presses and outside taps are turned off, so the buttons decide how the prompt ends.
 */
package com.zalmeza.sales.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.exception.Kind
import com.zalmeza.sales.exception.WaveApiException
import com.zalmeza.sales.services.auth.AuthServiceManager
import com.zalmeza.sales.services.auth.model.UserAuthInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PasswordVerifyDialog(
        context: Context,
        val callback: PasswordDialogCallback
) : WaveAlertDialog(context) {

    /**
     * Receives the outcomes; onSignOut is called from a button tap, and the other two are called
     * from results observed on the main thread.
     */
    interface PasswordDialogCallback {
        fun onAuthenticated(userAuthInfo: UserAuthInfo)
        fun onError(message: String, throwable: Throwable? = null)
        fun onSignOut()
    }

    private lateinit var authServiceManager: AuthServiceManager
    private lateinit var etPassword: AppCompatEditText
    private lateinit var tvMessage: TextView

    /**
     * Counts UNAUTHORIZED results for the life of this instance; show() clears the field but
     * leaves this count.
     */
    private var passwordAttempts = 0

    init {
        this.authServiceManager = WaveApplication.get().appComponent.authServiceManager()

        val alertEvent = AlertEvent(context.getString(R.string.password_required_title),
                backgroundColor = ContextCompat.getColor(context, R.color.light_grey))
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_password_layout, null) as RelativeLayout
        this.etPassword = view.findViewById(R.id.dialog_password_edittext)
        this.tvMessage = view.findViewById(R.id.dialog_password_message_textview)

        // This handler replaces the button's default handling, so the dialog stays open while the
        // password is checked; input of only whitespace counts as empty and shows the
        // required-field message without calling the server.
        val submit = View.OnClickListener {
            val password = etPassword.text.toString().trim()
            if (password.length == 0) {
                tvMessage.text = context.getText(R.string.error_field_required)
                tvMessage.visibility = View.VISIBLE
            } else {
                tvMessage.visibility = View.GONE
                checkPassword(password)
            }
        }

        // The callback runs before the dialog is dismissed.
        val signOut = View.OnClickListener {
            callback.onSignOut()
            dismiss()
        }

        val args = AlertDialogArgs(
                alertEvent,
                AlertDialogButton(context.getString(R.string.sign_in_title), submit),
                AlertDialogButton(context.getString(R.string.sign_out_title), signOut),
                view)

        // createDialog also stores the dialog in the base class; turning off cancel stops back
        // presses and outside taps from closing the prompt.
        val dialog: AlertDialog = createDialog(args)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }

    override fun show() {
        // Clears any earlier entry each time the prompt is shown.
        etPassword.text?.clear()
        super.show()
    }

    /**
     * Does nothing when there is no user session component, which leaves the dialog open with no
     * message. The current user is fetched on an IO thread, and its first email flagged default is
     * used with the typed password. A missing email list, default email or address throws inside
     * the try and is reported like an API error.
     */
    private fun checkPassword(password: String) {
        val userServiceComponent = WaveApplication.get().userSessionComponent

        userServiceComponent?.let {
            it.userService().current
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ user ->
                        try {
                            val defaultEmail = user.emails()!!.firstOrNull { email ->
                                email.default_() == true
                            }
                            val email = defaultEmail!!.email()

                            val authService = authServiceManager.authService
                            authService.signInWithWave(email!!, password)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe({ authInfo ->
                                        callback.onAuthenticated(authInfo)
                                        // Closes only after the callback has received the new auth
                                        // info.
                                        dismiss()
                                    }, { throwable ->
                                        onApiException(throwable)
                                    })

                        } catch (exception: Exception) {
                            onApiException(exception)
                        }
                    }, { throwable ->
                        onApiException(throwable)
                    })
        }
    }

    /**
     * Runs only after the dialog has been shown, because positiveButton is assigned in the show
     * listener. If the wrapped error's kind is UNAUTHORIZED, the attempt count goes up: the first
     * and second rejections show the incorrect-password text, and the third disables the sign-in
     * button and greys it out.
     */
    internal fun onApiException(throwable: Throwable) {
        val exception = WaveApiException(throwable)

        if (exception.kind == Kind.UNAUTHORIZED) {
            passwordAttempts++
            if (passwordAttempts >= 3) {
                // disable submit button and show error message
                positiveButton.isEnabled = false
                positiveButton.setTextColor(ContextCompat.getColor(context, R.color.disabled))
                tvMessage.text = context.getText(R.string.too_many_incorrect_attempts)
            } else {
                tvMessage.text = context.getText(R.string.error_incorrect_password)
            }
            tvMessage.visibility = View.VISIBLE
        } else {
            // Any other error is reported and the dialog closes; toString() is used when the error
            // has no localized message.
            callback.onError(throwable.localizedMessage ?: throwable.toString(), throwable)
            dismiss()
        }
    }

}
