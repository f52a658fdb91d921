/*
 * Receives Firebase Cloud Messaging pushes and reposts them as local notifications on a channel
 * whose id is the product flavour name. It also passes refreshed tokens to the push service of the
 * current user session. Tapping a notification restarts the app at SplashActivity in a fresh task.
 * For the MONEY flavour, that launch intent also carries the push's Branch link.
 */
package com.zalmeza.sales.services.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.ui.splash.SplashActivity

class MessagingService: FirebaseMessagingService() {

    companion object {
        val BRANCH_KEY = "branch"
        /**
         * The channel id and its visible name are the same flavour name.
         */
        val CHANNEL_ID = WaveApplication.productFlavour.name

        fun setUpNotificationChannel(context: Context) {
            // Channels exist only from API 26. On older versions nothing is created and the
            // builder's channel id is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val name = WaveApplication.productFlavour.name
                val description = "${WaveApplication.productFlavour.name} notifications"
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val channel = NotificationChannel(CHANNEL_ID, name, importance).apply {
                    this.description = description
                }

                // Creating a channel whose id already exists does not add a second one, so
                // repeated calls leave a single channel.
                val notificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(channel)
            }
        }

        fun sendLocalNotification(
            context: Context,
            title: String,
            body: String,
            branchLink: String?
        ) {
            // The launcher runs the deep-link routing, which reads the Branch link of the push.
            val intent = SplashActivity.newIntent(context).apply {
                // NEW_TASK is required because the context can be a Service rather than an
                // Activity. CLEAR_TASK removes any task already running.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }

            if (WaveApplication.productFlavour == WaveApplication.ProductFlavourType.MONEY && branchLink != null) {
                intent.putExtra(BRANCH_KEY, branchLink)
            }

            // Every notification uses request code 0 and an equal intent, so they share one
            // PendingIntent. FLAG_UPDATE_CURRENT replaces its extras each time. Tapping an older
            // notification therefore delivers the newest Branch link, or one left behind by an
            // earlier call.
            val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

            val builder = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(title)
                .setContentText(body)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)

            // The id is drawn from 1001 values (0 to 1000 inclusive). A repeated id replaces the
            // notification already shown with that id.
            val notificationId = (0..1000).random()
            NotificationManagerCompat.from(context).notify(notificationId, builder.build())
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Data-only messages have no notification part and are dropped here.
        val notification = remoteMessage.notification ?: return

        val title = notification.title
        val body = notification.body
        val branchLink = remoteMessage.data[BRANCH_KEY]

        // Nothing is shown unless both title and body are non-null.
        title?.let { t ->
            body?.let { b ->
                sendLocalNotification(this, t, b, branchLink)
            }
        }
    }

    override fun onNewToken(token: String) {
        // With no session there is no user to register for. PushService fetches the token again
        // when a session starts.
        val component = WaveApplication.get().userSessionComponent ?: return
        component.pushService().registerPushNotificationOnWave(token)
    }

}
