/*
 * Tests RNFirebaseServiceModule under Robolectric: the remote config resolves to an empty map in
 * this environment, and isNotificationsEnabled follows the NotificationManager's setting.
 */
package com.zalmeza.sales.services.auth

import android.app.NotificationManager
import com.facebook.react.bridge.ReadableMap
import com.zalmeza.sales.testing.AppHarness
import com.zalmeza.sales.testing.RNModules
import com.zalmeza.sales.testing.TestPromise
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RNFirebaseServiceModuleTest {
    @Test
    fun withoutGoogleTheRemoteConfigIsTheBundledDefaults() {
        AppHarness.prepare()
        val module = RNModules.get<RNFirebaseServiceModule>("RNFirebaseService")

        val config = TestPromise().also { module.getRemoteConfig(it) }.await(30)
        // The fetch must resolve rather than reject, even though it yields no values.
        assertFalse(config.rejected)
        assertEquals(emptyMap<String, Any>(), (config.value as ReadableMap).toHashMap())
    }

    @Test
    fun notificationsTurnedOffAreReported() {
        AppHarness.prepare()
        val app = RuntimeEnvironment.getApplication()
        // The shadow turns notifications off before the module is created, so the module should
        // report false.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)

        val module = RNModules.get<RNFirebaseServiceModule>("RNFirebaseService")
        assertEquals(false, TestPromise().also { module.isNotificationsEnabled(it) }.await().value)
    }
}
