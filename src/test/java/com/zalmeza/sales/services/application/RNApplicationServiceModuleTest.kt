/*
 * Checks that RNApplicationServiceModule.get hands the harness backend's config to the caller as a
 * map, and that the session's ApplicationService upgrade decision follows the backend's minimum
 * version and force flag as they change.
 */
package com.zalmeza.sales.services.application

import com.facebook.react.bridge.ReadableMap
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.testing.AppHarness
import com.zalmeza.sales.testing.RNModules
import com.zalmeza.sales.testing.Session
import com.zalmeza.sales.testing.TestPromise
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RNApplicationServiceModuleTest {
    @Test
    fun getsTheConfigAndAsksForAnUpgradeOnlyWhenForcedAndBehind() {
        val backend = AppHarness.prepare()
        Session.signUp()
        val module = RNModules.get<RNApplicationServiceModule>("RNApplicationService")
        val config = TestPromise().also { module.get(it) }.await().value as ReadableMap
        // extra_data carries the backend's minimumVersion through unchanged.
        assertEquals(backend.minimumVersion, config.getMap("extra_data")!!.getString("minimumVersion"))

        val service = WaveApplication.get().userSessionComponent!!.applicationService()
        // Changes the backend, fetches the config again so the service sees the change, then asks
        // for the upgrade decision.
        fun needsUpgrade(minimumVersion: String, forceUpdate: Boolean): Boolean {
            backend.minimumVersion = minimumVersion
            backend.forceUpdate = forceUpdate
            service.get().blockingGet()
            return service.needsUpgrade(WaveApplication.context)
        }
        try {
            // 3.10.0 is above the installed 3.2.86 because version parts compare as numbers.
            assertTrue(needsUpgrade("3.10.0", true))
            assertFalse(needsUpgrade("3.10.0", false))
            assertFalse(needsUpgrade("3.2.86", true))
        } finally {
            // Restores the backend defaults even when an assertion fails, since other tests share
            // this backend.
            backend.minimumVersion = "3.0.0"
            backend.forceUpdate = false
        }
    }
}
