/*
 * Prepares the app and follows the start from the launcher through each screen it opens, printing
 * every screen. It checks that the path begins at SplashActivity and ends on a
 * FeatureControllerActivity holding exactly one RNFeatureFragment.
 */
package com.zalmeza.sales.application

import com.zalmeza.sales.rnFeature.FeatureApp
import com.zalmeza.sales.rnFeature.FeatureControllerActivity
import com.zalmeza.sales.rnFeature.RNFeatureFragment
import com.zalmeza.sales.testing.AppHarness
import com.zalmeza.sales.testing.AppStart
import com.zalmeza.sales.testing.ScreenPrinter
import com.zalmeza.sales.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start: also what the README's start command runs, printing each screen. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun theLauncherTakesAUserWithNoSessionToTheLoginFeature() {
        AppHarness.prepare()
        val screens = AppStart.fromLauncher()
        screens.forEach { println(ScreenPrinter.describe(it)) }

        assertTrue(screens.first() is SplashActivity)
        val feature = screens.last() as FeatureControllerActivity
        val fragment = feature.supportFragmentManager.fragments.single() as RNFeatureFragment
        // The fragment's bundle path argument decides which feature it loads; with no session it
        // must be the login bundle.
        assertEquals(FeatureApp.LOGIN_MOBILE_BUNDLE_PATH, fragment.arguments!!.getString(RNFeatureFragment.ARG_BUNDLE_PATH))
    }
}
