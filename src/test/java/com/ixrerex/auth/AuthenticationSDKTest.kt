/*
 * Builds a plain Activity with the camera permission and feature granted, then creates the SDK on
 * it. It initiates the SDK through a callback that records the answer as text and blocks until
 * that answer arrives. The created SDK is kept in a field so that the @After step destroys it even
 * when an assertion fails.
 */
package com.ixrerex.auth

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import com.ixrerex.core.enums.IxrerexDataCenter
import com.zalmeza.sales.testing.AppHarness
import com.zalmeza.sales.testing.waitUntil
import ixrerex.auth.AuthenticationController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Face authentication through the in-tree SDK: create, initiate, and start. The authentication
 * service is a plain stand-in that no call reaches, so the initiate ends in the SDK's network error
 * and the start is refused.
 */
@RunWith(RobolectricTestRunner::class)
class AuthenticationSDKTest {
    private var sdk: AuthenticationSDK? = null

    @After
    fun destroy() {
        sdk?.destroy()
    }

    private fun prepare(): Activity {
        AppHarness.prepare()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        return Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /** Creates the SDK on [activity] and initiates it; returns the initiate's answer. */
    private fun initiate(activity: Activity): String? {
        sdk = AuthenticationSDK.create(activity, "token", "secret", IxrerexDataCenter.US)
        sdk!!.setAuthenticationTransactionReference("auth-ref")
        // Filled by either callback; waitUntil below returns once it is set.
        var result: String? = null
        sdk!!.initiate(object : AuthenticationCallback {
            override fun onAuthenticationInitiateSuccess() {
                result = "success"
            }

            override fun onAuthenticationInitiateError(errorCode: String, errorMessage: String, retryPossible: Boolean) {
                // An error is flattened to "code message retryPossible", the shape that
                // NETWORK_ERROR holds.
                result = "$errorCode $errorMessage $retryPossible"
            }
        })
        waitUntil { result != null }
        return result
    }

    @Test
    fun initiateWithoutTheServiceReportsTheNetworkErrorAndStartIsRefused() {
        val activity = prepare()
        assertEquals(NETWORK_ERROR, initiate(activity))
        // Calling start before a successful initiate throws a RuntimeException, and no activity is
        // launched.
        val refused = assertThrows(RuntimeException::class.java) { sdk!!.start() }
        assertEquals("Authentication can not yet be started - wait for initiate result", refused.message)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun anAuthenticationAfterOneThatEndedIsStillAnswered() {
        val activity = prepare()
        assertEquals(NETWORK_ERROR, initiate(activity))
        // Ends the first authentication through the controller with an empty Intent and destroys
        // the SDK. A fresh create and initiate must then still reach its callback, with the same
        // error.
        AuthenticationController().finishSDK(activity, Intent())
        sdk!!.destroy()

        assertEquals(NETWORK_ERROR, initiate(activity))
    }

    private companion object {
        /**
         * The error code, message and retryPossible (true), joined by spaces as in the error
         * callback.
         */
        const val NETWORK_ERROR = "910000 The authentication service could not be reached. true"
    }
}
