/*
 * Tests RNPermissionService from JavaScript. Short names such as "camera" and "location" map to
 * manifest permissions. Each answer resolves as a map whose "data" holds the permission and a
 * "granted" or "denied" result. checkPermission rejects an unknown name. requestPermission asks
 * the resumed activity and resolves with the user's answer, or rejects with DETACHED_ACTIVITY when
 * there is none.
 */
package com.zalmeza.sales.services.permissions

import android.Manifest
import android.content.pm.PackageManager
import com.facebook.react.bridge.ReadableMap
import com.zalmeza.sales.exception.Kind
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RNPermissionServiceModuleTest {
    /**
     * Unwraps the "data" map from a promise's resolved value, waiting for it first.
     */
    private fun data(promise: TestPromise) = (promise.await().value as ReadableMap).getMap("data")!!
    private fun result(promise: TestPromise) = data(promise).getString("result")

    @Test
    fun checkTellsAGrantedPermissionFromADeniedOne() {
        AppHarness.prepare()
        val module = RNModules.get<RNPermissionServiceModule>("RNPermissionService")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)

        val camera = TestPromise().also { module.checkPermission("camera", it) }.await()
        assertEquals("camera", data(camera).getString("permission"))
        assertEquals("granted", result(camera))
        // A full manifest name is accepted too, and resolves rather than rejecting.
        assertEquals("denied", result(TestPromise().also { module.checkPermission(Manifest.permission.READ_CONTACTS, it) }))

        val unknown = TestPromise().also { module.checkPermission("microphone", it) }.await()
        assertTrue(unknown.rejected)
        // The rejection message carries the name that was asked for.
        assertEquals("Unknown permission: microphone", unknown.message)
    }

    @Test
    fun aRequestAsksTheSystemAndResolvesWithTheUsersAnswer() {
        AppHarness.prepare()
        val activity = Robolectric.buildActivity(FeatureControllerActivity::class.java).setup().get()
        val module = RNModules.get<RNPermissionServiceModule>("RNPermissionService", RNModules.context().apply { onHostResume(activity) })

        val promise = TestPromise().also { module.requestPermission("location", false, it) }
        val asked = shadowOf(activity).lastRequestedPermission
        // "location" asks for ACCESS_FINE_LOCATION alone.
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), asked.requestedPermissions.toList())
        // The answer goes through the activity, which hands it back to the module that asked.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("denied", result(promise))

        // Fetched without a resumed host, so no activity is available to ask.
        val detached = TestPromise().also { RNModules.get<RNPermissionServiceModule>("RNPermissionService").requestPermission("camera", true, it) }
        assertEquals(Kind.DETACHED_ACTIVITY.name, detached.await().code)
    }
}
