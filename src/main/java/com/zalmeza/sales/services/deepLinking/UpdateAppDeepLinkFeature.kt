package com.zalmeza.sales.services.deepLinking

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zalmeza.sales.R
import com.zalmeza.sales.ui.update.UpdateAppActivity

/**This class inherits the `DeepLinkFeature` class, overriding the `route` method.
 * Implements the update app feature when a deep link is found
 */
class UpdateAppDeepLinkFeature(
    identifier: DeepLinkFeature.FeatureIdentifier,
    listeners: DeepLinkListenerNotification
) : DeepLinkFeature(identifier, listeners) {

    private lateinit var broadcastReceiever: UpdateAppBroadcastReceiever
    private lateinit var broadcastManager: LocalBroadcastManager

    override fun route(context: Context?) {
        super.route(context)
        if (context != null) {
            broadcastReceiever = UpdateAppBroadcastReceiever()
            broadcastManager = LocalBroadcastManager.getInstance(context)
            broadcastManager.registerReceiver(
                broadcastReceiever,
                IntentFilter("com.zalmeza.sales.intent.action.UPDATE_APP")
            )
            context.startActivity(UpdateAppActivity.newIntent(context))
        }
    }

    /**
     * Handles broadcast messages received from the update app activity
     * Gets the update result, shows a toast and removes itself from listening to be in line with no-leak lint checks
     *
     */
    inner class UpdateAppBroadcastReceiever : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val updateResult = intent.getIntExtra(
                "UPDATE_APP_RESULT_EXTRA", -1
            )
            if (updateResult == UpdateAppActivity.UpdateAppResult.UPDATE_FAILED.code) {
                Toast.makeText(
                    context,
                    context.getString(R.string.update_attempt_failed),
                    Toast.LENGTH_LONG
                ).show()
            } else if (updateResult == UpdateAppActivity.UpdateAppResult.UPDATE_SUCCESS.code) {
                Toast.makeText(
                    context,
                    context.getString(R.string.update_completed_successfully),
                    Toast.LENGTH_LONG
                ).show()
            }
            // Unregister receiever to prevent leak
            broadcastManager.unregisterReceiver(broadcastReceiever)
            this@UpdateAppDeepLinkFeature.listeners.notifyOnContinue()
        }
    }
}
