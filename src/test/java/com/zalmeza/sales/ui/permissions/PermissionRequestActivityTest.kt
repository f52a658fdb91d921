/*
 * Takes one camera request through the permission service to its end. The service opens
 * PermissionRequestActivity from a host, the screen shows the resource's text, and its allow
 * button asks the system. A denial raises a prompt to open settings, and returning from settings
 * with the permission now granted finishes the request. The statuses observer, subscribed at the
 * start, is what shows that the request finished.
 */
package com.zalmeza.sales.ui.permissions

import android.Manifest.permission.CAMERA
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.services.permissions.ContextualPermission
import com.zalmeza.sales.services.permissions.PermissionRequestProgress.Status.FINISHED
import com.zalmeza.sales.services.permissions.PermissionResource
import com.zalmeza.sales.services.permissions.models.PermissionRequest
import com.zalmeza.sales.testing.AppHarness
import com.zalmeza.sales.testing.ScreenPrinter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Camera is a required permission: its contextual screen explains it, and a denial leads to the app settings. */
@RunWith(RobolectricTestRunner::class)
class PermissionRequestActivityTest {
    private val app = WaveApplication.get()
    private val service = app.appComponent.permissionService()
    /**
     * A required camera permission (the true flag) with one resource, whose description the screen
     * is expected to show.
     */
    private val camera = ContextualPermission(CAMERA, "Camera", true,
        arrayOf(PermissionResource("Scan checks", "To photograph a check.", R.drawable.ic_identity)))

    /**
     * Searches depth-first for the first TextView whose text is exactly this; a view that is
     * neither a TextView nor a group yields null.
     */
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).withText(text) }.firstOrNull()
        else -> null
    }

    @Test
    fun theScreenExplainsThePermissionAsksTheSystemAndADenialOpensTheSettings() {
        AppHarness.prepare()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // 6100 is the request code. The service starts the screen for a result from the host, and
        // at the end the screen's result code equals 6100.
        val statuses = service.requestPermissions(host, PermissionRequest(listOf(camera), 6100)).map { it.status }.test()
        val screen = Robolectric.buildActivity(PermissionRequestActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup().get()
        assertTrue(ScreenPrinter.describe(screen).contains("To photograph a check."))

        screen.window.decorView.withText(app.getString(R.string.allow_title))!!.performClick()
        val ask = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(CAMERA), ask.requestedPermissions.toList())
        screen.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PERMISSION_DENIED))
        // Idling the main looper runs the work the denial queued, so the settings prompt exists
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(ScreenPrinter.describe(screen).contains(app.getString(R.string.open_settings_enable_permissions)))
        prompt.window!!.decorView.withText(app.getString(R.string.open_settings_title))!!.performClick()
        val settings = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)

        // The grant comes before the settings result arrives, so the check made on return finds
        // the camera allowed. The last status is then FINISHED, and the screen finishes with 6100
        // as its result code.
        shadowOf(app).grantPermissions(CAMERA)
        shadowOf(screen).receiveResult(settings.intent, android.app.Activity.RESULT_CANCELED, null)
        statuses.assertValueAt(statuses.values().size - 1, FINISHED)
        assertTrue(screen.isFinishing)
        assertEquals(6100, shadowOf(screen).resultCode)
    }
}
