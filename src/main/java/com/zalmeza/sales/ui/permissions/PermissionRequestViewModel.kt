/*
 * Exposes the title, description, image and required flag of a request's contextual permission for
 * data binding. It also provides enable and disable click listeners. Enable runs the permission's
 * optional callback, then asks the service to request permissions through the hosting activity.
 * Disable runs its optional callback and cancels the request by its code.
 */
package com.zalmeza.sales.ui.permissions

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.services.permissions.PermissionService
import com.zalmeza.sales.services.permissions.models.PermissionRequest
import com.zalmeza.sales.ui.base.BaseViewModel

class PermissionRequestViewModel(
    private val permissionService: PermissionService,
    private val request: PermissionRequest
) : BaseViewModel() {

    companion object {
        val TAG: String = PermissionRequestViewModel::class.java.name
    }

    private val resources = WaveApplication.context.resources
    private val permission = request.contextualPermission
    /**
     * The resource is chosen by the request's component name, so one permission can show different
     * content per component.
     */
    private val resource = permission.getResource(request.componentName)

    val title = resource.title
    val description = resource.description
    val image = ResourcesCompat.getDrawable(resources, resource.imageId, null)
    var isRequired = permission.isRequired

    var onEnablePermission = View.OnClickListener {
        permission.onEnablePermisison?.invoke()
        (it.context as? AppCompatActivity)?.let {
            permissionService.requestDelegatedPermissions(it, request)
        }
    }

    var onDisablePermission = View.OnClickListener {
        permission.onDisablePermisison?.invoke()
        permissionService.cancelRequest(request.requestCode)
    }
}
