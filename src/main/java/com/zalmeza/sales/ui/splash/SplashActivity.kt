/*
 * Decides where the app goes at launch by deferring to an injected deep linking service. The
 * activity registers itself as that service's listener, asks it to route each time it starts, and
 * passes any new intent on to it. The service reports back through the listener callbacks.
 * Continuing without a link opens FeatureBaseActivity, and an error shows an alert that continues
 * the same way once it is dismissed.
 */
package com.zalmeza.sales.ui.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.rnFeature.FeatureBaseActivity
import com.zalmeza.sales.services.deepLinking.DeepLinkListenerNotification
import com.zalmeza.sales.services.deepLinking.DeepLinkingService
import com.zalmeza.sales.ui.base.BaseActivity
import com.zalmeza.sales.ui.dialog.AlertDialogArgs
import com.zalmeza.sales.ui.dialog.AlertEvent
import com.zalmeza.sales.ui.dialog.WaveAlertDialog
import javax.inject.Inject

class SplashActivity : BaseActivity(), DeepLinkListenerNotification.DeepLinkListener {

    @Inject
    lateinit var deeplinkService: DeepLinkingService


    companion object {
        val TAG: String? = SplashActivity::class.simpleName

        fun newIntent(context: Context): Intent {
            return Intent(context, SplashActivity::class.java)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before the next line, because reading the lateinit deeplinkService
        // before it is assigned throws.
        WaveApplication.get().appComponent.inject(this)
        deeplinkService.listeners.addListener(this)

    }

    override fun onDestroy() {
        deeplinkService.destroy()
        super.onDestroy()
    }


    override fun onStart() {
        super.onStart()
        // onStart runs on first launch and again on every return to the foreground, so routing is
        // retried each time the activity becomes visible.
        deeplinkService.tryRouting(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        deeplinkService.onNewIntent(this, intent)
    }

    override fun OnContinueWithoutLinking() {
        startActivity(FeatureBaseActivity.newIntent(this))

    }

    override fun OnError(message: String?, throwable: Throwable?) {
        // A null message is replaced with an empty one, so the dialog still shows the generic
        // error heading.
        showAlertDialog(message ?: "");
    }

    protected fun showAlertDialog(message: String) {
        // For example, a detail of "timeout" gives the unexpected-error text, a blank line, then
        // "timeout".
        val uiMessage: String = getString(R.string.error_kind_unexpected) + "\n\n" + message
        val dialogArgs = AlertDialogArgs(AlertEvent(getString(R.string.attention_title), uiMessage))
        val alertDialog = WaveAlertDialog(this, dialogArgs)
        // Dismissing the error leads on to the feature screen, so the user is not left on the
        // splash screen.
        alertDialog.setOnDismissListener { OnContinueWithoutLinking() }
        alertDialog.show()
    }
}
