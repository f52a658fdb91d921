/*
 * Checks that RNDevMenuModule shows its menu over the feature screen, that logUserOut ends the
 * session, and that a second logout with nobody signed in shows a toast instead.
 */
package com.zalmeza.sales.rnFeature

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.testing.AppHarness
import com.zalmeza.sales.testing.RNModules
import com.zalmeza.sales.testing.Session
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RNDevMenuModuleTest {
    /**
     * Runs pending main-looper work so dialogs and toasts posted by the module exist before they
     * are read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theMenuOpensOnTheFeatureScreenAndLogOutEndsTheSession() {
        AppHarness.prepare()
        Session.signUp()
        val activity = Robolectric.buildActivity(FeatureControllerActivity::class.java).setup().get()
        // The module's React context is resumed with the activity, giving the menu a host to show
        // on.
        val module = RNModules.get<RNDevMenuModule>("RNDevMenu", RNModules.context().apply { onHostResume(activity) })

        module.show()
        idle()
        val menu = (ShadowDialog.getLatestDialog() as AlertDialog).listView.adapter
        // Logout is expected as the last menu entry.
        assertEquals("Logout", menu.getItem(menu.count - 1))

        module.logUserOut()
        idle()
        assertFalse(WaveApplication.get().isUserLoggedIn)
        // With the session already ended, this call shows the not_signed_in toast.
        module.logUserOut()
        idle()
        assertEquals(activity.getString(R.string.not_signed_in), ShadowToast.getTextOfLatestToast())
    }
}
