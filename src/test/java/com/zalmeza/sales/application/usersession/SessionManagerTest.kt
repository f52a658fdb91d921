/*
 * Checks SessionManager in two ways: the full sign-up and sign-out path through the auth bridge
 * module, and the listener rules of a bare SessionManager. Calls on bridge modules answer through
 * a TestPromise, which is created, passed in and awaited.
 */
package com.zalmeza.sales.application.usersession

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.services.application.ApplicationService
import com.zalmeza.sales.services.auth.RNAuthServiceModule
import com.zalmeza.sales.services.auth.WaveAuthService
import com.zalmeza.sales.services.auth.model.UserAuthInfo
import com.zalmeza.sales.testing.AppHarness
import com.zalmeza.sales.testing.RNModules
import com.zalmeza.sales.testing.TestPromise
import com.zalmeza.sales.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionManagerTest {
    private val app = WaveApplication.get()

    @Test
    fun signingUpStartsASessionItsListenersJoinAndSigningOutEndsIt() {
        AppHarness.prepare()
        val auth = RNModules.get<RNAuthServiceModule>(RNAuthServiceModule.MODULE_NAME)
        var signedOut = 0
        // Counts SIGNOUT_ACTION broadcasts on the local broadcast manager, so the sign-out can be
        // shown to broadcast exactly once.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { signedOut++ }
        }, IntentFilter(WaveAuthService.SIGNOUT_ACTION))

        assertFalse(TestPromise().also { auth.signUp("session@example.com", "secret-1", it) }.await().rejected)
        assertTrue(app.isUserLoggedIn)
        // Sign-up alone sets the logged-in flag; the app config arrives later, so it is polled.
        waitUntil(message = "the session's listeners fetch the app config") { ApplicationService.application != null }

        assertTrue(TestPromise().also { auth.signOut(it) }.await().value as Boolean)
        assertFalse(app.isUserLoggedIn)
        // Signing out clears the logged-in flag and the cached application at once, while the
        // broadcast only follows the server's answer.
        assertNull(ApplicationService.application)
        waitUntil(message = "the sign-out is broadcast once the server has answered") { signedOut == 1 }
        assertFalse(app.appComponent.securityService().isUserLoggedIn())
    }

    @Test
    fun listenersHearEachChangeOnceAndSeeItAlreadyMade() {
        AppHarness.prepare()
        val manager = SessionManager()
        val heard = mutableListOf<String>()
        val listener = object : SessionManager.UserSessionListener {
            // Each entry records isUserLoggedIn at the moment of the call, so "started true" shows
            // that the session was already set when listeners heard it.
            override fun onSessionStarted(component: UserSessionComponent) { heard += "started ${manager.isUserLoggedIn}" }
            override fun onSessionEnded() { heard += "ended ${manager.isUserLoggedIn}" }
        }
        manager.addListener(listener)
        // The listener is added twice, yet the expected list holds each change once, so a
        // duplicate add doesn't bring a second call.
        manager.addListener(listener)
        // The UserAuthInfo values only have to build a component; the test never reads them back.
        val component = app.appComponent.createUserSessionComponent(
            UserSessionModule(UserAuthInfo(0, "access", "refresh", "Bearer", "all", 3600)))

        manager.setSession(component)
        assertEquals(component, manager.sessionComponent)
        manager.clearSession()
        manager.removeListener(listener)
        // The listener was removed before this call, so this second start is not heard.
        manager.setSession(component)

        assertEquals(listOf("started true", "ended false"), heard)
    }
}
