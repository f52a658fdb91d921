/*
 * Feeds RemoteMessages straight into MessagingService.onMessageReceived and checks the
 * notifications it posts. Only the message with both a gcm.n title and body becomes a
 * notification, with title and text copied over. Its content intent leads to SplashActivity.
 */
package com.zalmeza.sales.services.firebase

import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import com.zalmeza.sales.testing.AppHarness
import com.zalmeza.sales.testing.AppStart
import com.zalmeza.sales.testing.Session
import com.zalmeza.sales.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessagingServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun push(vararg fields: Pair<String, String>) =
        RemoteMessage.Builder("sender@fcm.googleapis.com").setData(fields.toMap()).build()

    @Test
    fun aPushBecomesANotificationThatOpensTheLauncher() {
        AppHarness.prepare()
        Session.signUp()
        val service = Robolectric.setupService(MessagingService::class.java)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

        service.onMessageReceived(push("gcm.n.e" to "1", "gcm.n.title" to "Paid", "gcm.n.body" to "Invoice 12 was paid", "branch" to "https://sales.test.app.link/p"))
        // Neither a notification without a body nor a data-only message is shown.
        service.onMessageReceived(push("gcm.n.e" to "1", "gcm.n.title" to "No body"))
        service.onMessageReceived(push("kind" to "data only"))
        // single() fails if the body-less or data-only message also posted a notification.
        val notification = notifications.allNotifications.single()
        assertEquals("Paid", shadowOf(notification).contentTitle)
        assertEquals("Invoice 12 was paid", shadowOf(notification).contentText)

        // The launcher opens, and routes the push's link (carried in the MONEY flavour only).
        val opened = shadowOf(notification.contentIntent).savedIntent
        // Followed for at most one screen, which must be SplashActivity.
        assertTrue(AppStart.follow(opened, maxScreens = 1).single() is SplashActivity)
    }
}
