/*
 * Drives FeatureControllerActivity under Robolectric against the harness backend with a signed-up
 * session, and checks what the activity shows instead of, or on top of, the feature fragment. Each
 * test prepares the harness and signs up before calling start(), so the connectivity, config and
 * session the activity checks during setup are already in place.
 */
package com.zalmeza.sales.rnFeature

import android.content.Intent
import android.net.ConnectivityManager
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zalmeza.sales.R
import com.zalmeza.sales.services.application.ApplicationService
import com.zalmeza.sales.services.application.UpgradePromptFragment
import com.zalmeza.sales.testing.AppHarness
import com.zalmeza.sales.testing.RNModules
import com.zalmeza.sales.testing.Session
import com.zalmeza.sales.testing.waitUntil
import com.zalmeza.sales.ui.businessSwitcher.BusinessSwitcherActivity
import com.zalmeza.sales.ui.error.ErrorFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The feature screen's own screens: no connection, the forced upgrade, and the debug menu. */
@RunWith(RobolectricTestRunner::class)
class FeatureControllerActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds the activity from FeatureBaseActivity's intent, runs it through setup, then drains
     * the main looper so posted fragment transactions and dialogs have run before any assertion.
     */
    private fun start() = Robolectric.buildActivity(FeatureControllerActivity::class.java, FeatureBaseActivity.newIntent(app)).setup().get()
        .also { shadowOf(android.os.Looper.getMainLooper()).idle() }

    @Test
    fun offlineShowsTheNoConnectionScreenAndRetryLaunchesOnceOnline() {
        AppHarness.prepare()
        Session.signUp()
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // The live network info is saved before it is cleared, so the retry step can restore the
        // same network.
        val network = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)

        val activity = start()
        val error = activity.supportFragmentManager.findFragmentByTag(ErrorFragment.TAG) as DialogFragment
        // While offline, the feature fragment, tagged with the SALES_MOBILE app name, must not
        // have been added.
        assertTrue(activity.supportFragmentManager.findFragmentByTag(FeatureApp.AppName.SALES_MOBILE.name) == null)

        connectivity.setActiveNetworkInfo(network)
        // With the network back, clicking the error screen's primary button should add the feature
        // fragment once the looper drains.
        error.requireView().findViewById<Button>(R.id.error_primary_button).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(FeatureApp.AppName.SALES_MOBILE.name))
    }

    @Test
    fun aForcedMinimumVersionAboveThisOneShowsTheUpgradePrompt() {
        val backend = AppHarness.prepare()
        // 99.0.0 is above the installed version, and forceUpdate must also be set; the finally
        // block restores the harness defaults so later tests see no forced upgrade.
        backend.minimumVersion = "99.0.0"
        backend.forceUpdate = true
        try {
            // Clearing the cached config and waiting until signing up fetches it again ensures the
            // activity reads the forced minimum version.
            ApplicationService.application = null
            Session.signUp()
            waitUntil { ApplicationService.application != null }
            val activity = start()
            val prompt = activity.supportFragmentManager.findFragmentByTag(UpgradePromptFragment.TAG)!!
            prompt.requireView().findViewById<Button>(R.id.upgrade_button).performClick()
            // The upgrade button fires an ACTION_VIEW intent, read from the shadow's record of
            // started activities.
            assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        } finally {
            backend.minimumVersion = "3.0.0"
            backend.forceUpdate = false
        }
    }

    @Test
    fun theDebugMenuOpensTheBusinessSwitcherForASignedInUser() {
        AppHarness.prepare()
        Session.signUp()
        val activity = start()
        // The RNDevMenu module is looked up through the activity's React context, and show() opens
        // its menu as an AlertDialog.
        RNModules.get<RNDevMenuModule>("RNDevMenu", Session.reactContext(activity)).show()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val menu = ShadowDialog.getLatestDialog() as AlertDialog
        // A signed-in user sees six menu entries.
        assertEquals(6, menu.listView.adapter.count)

        // Position 1 is the business switcher entry, which starts BusinessSwitcherActivity.
        menu.listView.performItemClick(null, 1, 1)
        assertEquals(BusinessSwitcherActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
