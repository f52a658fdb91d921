package com.zalmeza.sales.services.firebase

import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.services.auth.RNAuthServiceModule
import com.zalmeza.sales.testing.AppHarness
import com.zalmeza.sales.testing.RNModules
import com.zalmeza.sales.testing.Session
import com.zalmeza.sales.testing.ShadowFirebaseMessaging
import com.zalmeza.sales.testing.TestPromise
import com.zalmeza.sales.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PushServiceTest {
    @Test
    fun registersTheDeviceForTheSessionAndDeletesItAtSignOut() {
        AppHarness.prepare()
        val preferences = WaveApplication.get().appComponent.sharedPreferences()
        fun registered() = preferences.getString(PushService.PUSH_NOTIFICATION_REGISTRATION_TOKEN_KEY, null)

        Session.signUp()
        waitUntil { registered() != null }
        assertEquals(ShadowFirebaseMessaging.token, registered())

        TestPromise().also { RNModules.get<RNAuthServiceModule>("RNAuthService").signOut(it) }.await()
        waitUntil { registered() == null }
        assertNull(ShadowFirebaseMessaging.token)
    }
}
