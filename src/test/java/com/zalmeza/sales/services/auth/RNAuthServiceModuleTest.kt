/*
 * Runs RNAuthServiceModule's sign-in, token refresh, session id and sign-out calls against the
 * harness backend, and checks how a wrong password is rejected. Every call goes through call(),
 * which hands the module a TestPromise and blocks until it settles, then reads the result as a
 * token, a value or a rejection.
 */
package com.zalmeza.sales.services.auth

import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.exception.Kind
import com.zalmeza.sales.testing.AppHarness
import com.zalmeza.sales.testing.RNModules
import com.zalmeza.sales.testing.Session
import com.zalmeza.sales.testing.ShadowReactContext
import com.zalmeza.sales.testing.TestPromise
import com.zalmeza.sales.testing.accessToken
import com.zalmeza.sales.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RNAuthServiceModuleTest {
    private lateinit var module: RNAuthServiceModule

    @Before
    fun setUp() {
        AppHarness.prepare()
        module = RNModules.get("RNAuthService")
    }

    /**
     * Blocks until the module settles the promise, so each step sees the effect of the one before.
     */
    private fun call(method: (TestPromise) -> Unit) = TestPromise().also(method).await()

    @Test
    fun signUpSignInRefreshAndSignOut() {
        val email = Session.signUp()
        val signedIn = call { module.signInWithWave(email, Session.PASSWORD, it) }
        assertTrue(WaveApplication.get().isUserLoggedIn)
        // getAuthInfo returns the token the sign-in just stored.
        assertEquals(signedIn.accessToken, call { module.getAuthInfo(it) }.accessToken)

        val refreshed = call { module.refreshAccessToken(it) }
        // A refresh issues a new access token, and getAuthInfo then reports the new one.
        assertNotEquals(signedIn.accessToken, refreshed.accessToken)
        assertEquals(refreshed.accessToken, call { module.getAuthInfo(it) }.accessToken)
        // The session id is 32 lowercase hex characters.
        assertTrue(Regex("[0-9a-f]{32}").matches(call { module.getSessionID(it) }.value as String))

        assertEquals(true, call { module.signOut(it) }.value)
        assertFalse(WaveApplication.get().isUserLoggedIn)
        // Sign-out emits RNAuthServiceDidUpdate through RCTDeviceEventEmitter, and the shadow
        // React context records the call.
        assertTrue(ShadowReactContext.calls.any { it.first == "RCTDeviceEventEmitter.emit" && it.second[0] == "RNAuthServiceDidUpdate" })
        // The stored session may clear only after the promise settles, so the test waits before
        // expecting getAuthInfo to reject.
        waitUntil { !module.securityService.isUserLoggedIn() }
        assertTrue(call { module.getAuthInfo(it) }.rejected)
    }

    @Test
    fun aWrongPasswordIsRejectedAsUnauthorized() {
        val email = Session.signUp()
        val promise = call { module.signInWithWave(email, "wrong", it) }
        assertTrue(promise.rejected)
        // The rejection's userInfo carries the UNAUTHORIZED kind's numeric code as text, along
        // with the app's message string for that kind.
        assertEquals(Kind.UNAUTHORIZED.code.toString(), promise.userInfo!!.getString("code"))
        assertEquals(WaveApplication.getString(com.zalmeza.sales.R.string.error_kind_unauthorized), promise.userInfo!!.getString("error"))
    }
}
