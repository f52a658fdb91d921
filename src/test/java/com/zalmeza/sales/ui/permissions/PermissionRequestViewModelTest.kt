/*
 * Tests which resource explains the camera permission to a given component, and how the view
 * model's enable and decline clicks move a request through the shared permission service. The
 * camera permission carries two resources tagged with component names, and its enable and disable
 * callbacks record into calls so that the order of clicks can be checked. JUnit builds a new
 * instance for each test, so each test has its own activity, calls list and camera object.
 */
package com.zalmeza.sales.ui.permissions

import android.Manifest.permission.CAMERA
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.services.permissions.ContextualPermission
import com.zalmeza.sales.services.permissions.PermissionRequestProgress.Status.FINISHED
import com.zalmeza.sales.services.permissions.PermissionRequestProgress.Status.REQUESTED
import com.zalmeza.sales.services.permissions.PermissionResource
import com.zalmeza.sales.services.permissions.models.PermissionRequest
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionRequestViewModelTest {
    private val service = WaveApplication.get().appComponent.permissionService()
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val calls = mutableListOf<String>()
    /**
     * onEnablePermisison and onDisablePermisison append to calls, so the test can see that each
     * hook fires once and in click order.
     */
    private val camera = ContextualPermission(CAMERA, "Camera", true, arrayOf(
        PermissionResource("Scan checks", "To photograph a check.", R.drawable.ic_identity, "CheckDeposit"),
        PermissionResource("Scan your ID", "To photograph your ID.", R.drawable.ic_identity, "DocumentVerify")),
        onEnablePermisison = { calls += "enable" }, onDisablePermisison = { calls += "disable" })

    /**
     * Builds a new view model with request code 6002 for each lookup and reads its title, so only
     * the component name varies between lookups.
     */
    private fun title(componentName: String?) =
        PermissionRequestViewModel(service, PermissionRequest(listOf(camera), 6002, componentName)).title

    @Test
    fun theScreenExplainsThePermissionForTheComponentThatAsked() {
        // DocumentVerify picks the resource tagged with that name, while null falls back to the
        // first resource, Scan checks.
        assertEquals("Scan your ID", title("DocumentVerify"))
        assertEquals("Scan checks", title(null))

        // Adding a DYNAMIC_COMPONENT resource that wraps another resource makes the wrapped
        // resource's title win, even for DocumentVerify.
        camera.resourceList.add(PermissionResource(PermissionResource.DYNAMIC_COMPONENT,
            PermissionResource("Share a photo", "From the web page.", R.drawable.ic_identity)))
        assertEquals("Share a photo", title("DocumentVerify"))
    }

    @Test
    fun theExplanationComesFirstOnceThenEnablingAsksTheSystemAndDecliningCancels() {
        // The first request for this permission opens the explanation screen instead of asking the
        // system directly.
        val statuses = service.requestPermissions(activity, PermissionRequest(listOf(camera), 6002)).map { it.status }.test()
        assertEquals(PermissionRequestActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)

        // The view model reads the request back from the service by its code, as the screen does.
        val viewModel = PermissionRequestViewModel(service, service.getRequest(6002)!!)
        viewModel.onEnablePermission.onClick(View(activity))
        assertArrayEquals(arrayOf(CAMERA), shadowOf(activity).lastRequestedPermission.requestedPermissions)
        // Declining emits FINISHED after REQUESTED and removes request 6002 from the service.
        viewModel.onDisablePermission.onClick(View(activity))
        statuses.assertValues(REQUESTED, FINISHED)
        assertNull(service.getRequest(6002))
        assertEquals(listOf("enable", "disable"), calls)

        // Empties the queue of intents started for a result, so the next check sees only what the
        // second request starts.
        while (shadowOf(activity).nextStartedActivityForResult != null) continue
        // The explanation was already shown once, so request 6003 goes straight to the system
        // dialog under its own code.
        service.requestPermissions(activity, PermissionRequest(listOf(camera), 6003)).test()
        assertNotEquals("explained once already", PermissionRequestActivity::class.java.name,
            shadowOf(activity).nextStartedActivityForResult?.intent?.component?.className)
        assertEquals(6003, shadowOf(activity).lastRequestedPermission.requestCode)
    }
}
