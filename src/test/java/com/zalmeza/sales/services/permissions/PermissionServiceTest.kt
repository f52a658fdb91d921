/*
 * Walks PermissionService.requestPermissions through its status stream. Permissions already
 * granted finish at once without a system prompt. Otherwise the service asks the activity, and
 * answers arriving through onRequestPermissionsResult, or through onActivityResult after the
 * settings dialog, lead to FINISHED, REQUIRED_DENIED or PERMANENTLY_DENIED. An open request stays
 * retrievable under its request code until it finishes or is cancelled.
 */
package com.zalmeza.sales.services.permissions

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_CONTACTS
import android.app.Activity
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import androidx.appcompat.app.AppCompatActivity
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.services.permissions.PermissionRequestProgress.Status.FINISHED
import com.zalmeza.sales.services.permissions.PermissionRequestProgress.Status.PERMANENTLY_DENIED
import com.zalmeza.sales.services.permissions.PermissionRequestProgress.Status.REQUESTED
import com.zalmeza.sales.services.permissions.PermissionRequestProgress.Status.REQUIRED_DENIED
import com.zalmeza.sales.services.permissions.models.PermissionRequest
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Camera is a required permission in the app's permission data, contacts an optional one. */
@RunWith(RobolectricTestRunner::class)
class PermissionServiceTest {
    private val app = WaveApplication.get()
    private val service = app.appComponent.permissionService()
    private val activity: Activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Every request uses code 6001, which the callbacks and getRequest below must match.
     */
    private fun request(vararg permissions: String) = PermissionRequest(arrayOf(*permissions), 6001)

    private fun start(request: PermissionRequest) =
        service.requestPermissions(activity, request).map { it.status }.test()

    @Test
    fun grantedPermissionsFinishWithoutAsking() {
        shadowOf(app).grantPermissions(CAMERA)
        val statuses = start(request(CAMERA))

        statuses.assertValues(FINISHED)
        // Nothing was asked of the system, and the finished request is no longer kept.
        assertNull(shadowOf(activity).lastRequestedPermission)
        assertNull(service.getRequest(6001))
    }

    @Test
    fun anOptionalDenialFinishesTheRequest() {
        val request = request(READ_CONTACTS)
        val statuses = start(request)
        assertArrayEquals(arrayOf(READ_CONTACTS), shadowOf(activity).lastRequestedPermission.requestedPermissions)

        // A callback with another request code is ignored and returns false.
        assertFalse("not this service's request", service.onRequestPermissionsResult(activity, 42, arrayOf(READ_CONTACTS), intArrayOf(PERMISSION_DENIED)))
        assertTrue(service.onRequestPermissionsResult(activity, 6001, arrayOf(READ_CONTACTS), intArrayOf(PERMISSION_DENIED)))

        statuses.assertValues(REQUESTED, FINISHED)
        assertArrayEquals(arrayOf(READ_CONTACTS), request.denied)
        assertNull(service.getRequest(6001))
    }

    @Test
    fun aRequiredDenialWaitsBehindTheSettingsDialogUntilGranted() {
        shadowOf(app).grantPermissions(READ_CONTACTS)
        // The only setup difference from the next test: with a rationale flagged for the camera,
        // the denial is REQUIRED_DENIED, and without it, PERMANENTLY_DENIED.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(CAMERA, true)
        val request = request(READ_CONTACTS, CAMERA)
        val statuses = start(request)
        // Result arrays follow request order: contacts granted, camera denied.
        service.onRequestPermissionsResult(activity, 6001, request.manifestPermissions, intArrayOf(PERMISSION_GRANTED, PERMISSION_DENIED))

        statuses.assertValues(REQUESTED, REQUIRED_DENIED)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // The request stays open while the settings dialog shows.
        assertNotNull(service.getRequest(6001))

        shadowOf(app).grantPermissions(CAMERA)
        // Back from settings, the service checks the grants again, and the camera is now granted.
        service.onActivityResult(activity, 6001, Activity.RESULT_OK, null)
        statuses.assertValues(REQUESTED, REQUIRED_DENIED, FINISHED)
        assertTrue(request.isAllGranted)
    }

    @Test
    fun aPermanentDenialStaysOpenUntilCancelled() {
        shadowOf(app).grantPermissions(READ_CONTACTS)
        val request = request(READ_CONTACTS, CAMERA)
        val statuses = start(request)
        service.onRequestPermissionsResult(activity, 6001, request.manifestPermissions, intArrayOf(PERMISSION_GRANTED, PERMISSION_DENIED))
        // Back from the settings without granting: only the camera is still denied.
        service.onActivityResult(activity, 6001, Activity.RESULT_CANCELED, null)

        // PERMANENTLY_DENIED comes twice: once from the system's answer and once on return from
        // settings.
        statuses.assertValues(REQUESTED, PERMANENTLY_DENIED, PERMANENTLY_DENIED)
        assertArrayEquals(arrayOf(CAMERA), request.denied)
        assertFalse("a required denial can't be dismissed", shadowOf(ShadowDialog.getLatestDialog()).isCancelable)

        service.cancelRequest(6001)
        // Cancelling emits FINISHED and drops the request.
        statuses.assertValues(REQUESTED, PERMANENTLY_DENIED, PERMANENTLY_DENIED, FINISHED)
        assertNull(service.getRequest(6001))
    }
}
