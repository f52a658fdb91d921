/*
 * Tests RNNavigationModule's pushTo and pop against a FeatureControllerActivity. Pushing puts a
 * feature fragment into container_main and adds a back stack entry, and popping goes back to the
 * previous fragment. The module reaches the activity through a React context resumed with it, so a
 * context with no resumed host leaves the stack unchanged. pushTo settles its promise and rejects
 * names that map to no feature.
 */
package com.zalmeza.sales.rnNavigation

import android.os.Looper
import com.facebook.react.bridge.JavaOnlyMap
import com.zalmeza.sales.R
import com.zalmeza.sales.rnFeature.FeatureControllerActivity
import com.zalmeza.sales.testing.AppHarness
import com.zalmeza.sales.testing.RNModules
import com.zalmeza.sales.testing.TestPromise
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RNNavigationModuleTest {
    @Test
    fun pushStacksAFeatureOnTheCurrentOneAndPopReturnsToIt() {
        AppHarness.prepare()
        val activity = Robolectric.buildActivity(FeatureControllerActivity::class.java).setup().get()
        val module = RNModules.get<RNNavigationModule>("RNNavigation", RNModules.context().apply { onHostResume(activity) })
        // Drains the main looper so committed fragment transactions apply, then returns the tag of
        // the fragment in container_main, which is the app name of the feature shown.
        fun top(): String? {
            shadowOf(Looper.getMainLooper()).idle()
            return activity.supportFragmentManager.findFragmentById(R.id.container_main)?.tag
        }
        // In this test, which does not sign up, the activity opens on LOGIN_MOBILE.
        assertEquals("LOGIN_MOBILE", top())

        // The name payments-mobile resolves to PAYMENTS_MOBILE, and the push adds one back stack
        // entry.
        module.pushTo("payments-mobile", JavaOnlyMap(), TestPromise())
        assertEquals("PAYMENTS_MOBILE", top())
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)

        // pop(true) removes that entry, leaving zero entries.
        module.pop(true)
        assertEquals("LOGIN_MOBILE", top())
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)

        // Without an activity in front there is nothing to push onto.
        RNModules.get<RNNavigationModule>("RNNavigation").pushTo("payments-mobile", JavaOnlyMap(), TestPromise())
        assertEquals("LOGIN_MOBILE", top())
    }

    @Test
    fun pushSettlesItsPromiseAndAnAppWithoutAFeatureIsRejected() {
        AppHarness.prepare()
        val activity = Robolectric.buildActivity(FeatureControllerActivity::class.java).setup().get()
        val module = RNModules.get<RNNavigationModule>("RNNavigation", RNModules.context().apply { onHostResume(activity) })

        // await() blocks until the promise settles: an unknown app name rejects, while a real one
        // resolves with true.
        assertTrue(TestPromise().also { module.pushTo("no-such-app", JavaOnlyMap(), it) }.await().rejected)
        assertEquals(true, TestPromise().also { module.pushTo("payments-mobile", JavaOnlyMap(), it) }.await().value)
    }
}
