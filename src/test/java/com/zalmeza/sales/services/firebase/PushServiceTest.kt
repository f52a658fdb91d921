/*
 * Follows a device's push registration across a sign-out. After sign-up, the Firebase token is
 * saved in preferences and registered with the backend for that user. Sign-out removes it from
 * preferences, from the shadowed Firebase messaging and from the user's devices on the backend. A
 * second user's sign-up registers a token for that user only. Backend reads synchronize on the
 * backend object, which the app's background work also touches.
 */
package com.zalmeza.sales.services.firebase

import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.services.auth.RNAuthServiceModule
import com.zalmeza.sales.testing.AppHarness
import com.zalmeza.sales.testing.RNModules
import com.zalmeza.sales.testing.Screens
import com.zalmeza.sales.testing.Session
import com.zalmeza.sales.testing.ShadowFirebaseMessaging
import com.zalmeza.sales.testing.TestPromise
import com.zalmeza.sales.testing.waitUntil
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PushServiceTest {
    @Test
    fun registersTheDeviceForTheSessionAndDeletesItAtSignOutSoOnlyTheNextUserHoldsIt() {
        val backend = AppHarness.prepare()
        val preferences = WaveApplication.get().appComponent.sharedPreferences()
        fun registered() = preferences.getString(PushService.PUSH_NOTIFICATION_REGISTRATION_TOKEN_KEY, null)
        // Each device is a pair whose second element is its token.
        fun tokens(email: String) = synchronized(backend) { backend.accounts.user(email)!!.devices.map { it.second } }

        val first = Session.signUp()
        // Registration happens in the background after sign-up, so the test waits for the stored
        // token.
        waitUntil { registered() != null }
        assertEquals(ShadowFirebaseMessaging.token, registered())
        assertEquals(listOf(registered()), tokens(first))

        TestPromise().also { RNModules.get<RNAuthServiceModule>("RNAuthService").signOut(it) }.await()
        // The sign-out ends locally once the backend has answered; the next sign-up comes after it.
        waitUntil { registered() == null && !WaveApplication.get().appComponent.securityService().isUserLoggedIn() }
        // The token is deleted from Firebase messaging as well, not only locally.
        assertNull(ShadowFirebaseMessaging.token)
        assertEquals(emptyList<String>(), tokens(first))

        // The signed-out session's push service no longer hears the next sign-in.
        val second = Session.signUp()
        waitUntil { tokens(second).isNotEmpty() }
        assertEquals(listOf(ShadowFirebaseMessaging.token), tokens(second))
        // runUntil returns false when the condition never held within five seconds. This shows the
        // first user gets no device back after the second sign-in.
        assertFalse(Screens.runUntil(Duration.ofSeconds(5)) { tokens(first).isNotEmpty() })
    }
}
