/*
 * Routes the update_app deep link from a plain host activity and builds the screen it starts; when
 * the update service cannot be reached, that screen finishes by itself. A listener registered on
 * the notification records whether the app was told to continue without the link, and the test
 * checks that flag along with the failure toast.
 */
package com.zalmeza.sales.ui.update

import android.app.Activity
import com.zalmeza.sales.R
import com.zalmeza.sales.services.deepLinking.DeepLinkFeature
import com.zalmeza.sales.services.deepLinking.DeepLinkListenerNotification
import com.zalmeza.sales.services.deepLinking.UpdateAppDeepLinkFeature
import com.zalmeza.sales.testing.AppHarness
import com.zalmeza.sales.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The update_app link's screen, where Play's update service can't be reached. */
@RunWith(RobolectricTestRunner::class)
class UpdateAppActivityTest {
    @Test
    fun anUpdateCheckPlayCannotAnswerIsReportedAsFailedAndTheAppContinues() {
        AppHarness.prepare()
        val app = RuntimeEnvironment.getApplication()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        var continued = false
        val listeners = DeepLinkListenerNotification().apply {
            addListener(object : DeepLinkListenerNotification.DeepLinkListener {
                override fun OnContinueWithoutLinking() { continued = true }
                override fun OnError(message: String?, throwable: Throwable?) = Unit
            })
        }
        // route starts the update screen from the host, and the test then builds that screen from
        // the recorded intent, because Robolectric does not launch started activities by itself.
        UpdateAppDeepLinkFeature(DeepLinkFeature.FeatureIdentifier.UPDATE_APP, listeners).route(host)

        val screen = Robolectric.buildActivity(UpdateAppActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitUntil { screen.isFinishing }
        assertEquals(app.getString(R.string.update_attempt_failed), ShadowToast.getTextOfLatestToast())
        assertTrue(continued)
    }
}
