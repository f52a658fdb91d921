/*
 * Implements the delegate with AndroidX compat calls and builds a permissions dialog. The dialog's
 * message and whether it can be dismissed depend on the request's denied permissions. Its settings
 * action opens the app settings screen for a result under the request's code. Its other action
 * cancels the request through PermissionService only when the dialog is cancelable, so an
 * unfinished required request stays registered.
 */
package com.zalmeza.sales.services.permissions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.zalmeza.sales.R
import com.zalmeza.sales.services.permissions.models.PermissionRequest
import com.zalmeza.sales.ui.dialog.PermissionsDialog
import com.zalmeza.sales.ui.permissions.PermissionRequestActivity

class ActivityPermissionDelegateImpl(private val permissionService: PermissionService): ActivityPermissionDelegate {

    override fun checkSelfPermission(context: Context, permission: String): Int = ContextCompat.checkSelfPermission(context, permission)

    override fun requestPermissions(activity: Activity, request: PermissionRequest) {
        // The request code comes back with the results in the activity's permission callback,
        // which links the results to this request.
        ActivityCompat.requestPermissions(activity, request.manifestPermissions, request.requestCode)
    }

    override fun startPermissionsActivity(activity: Activity, requestCode: Int) {
        // The same code goes into the intent and the result request, so the returned result
        // matches the pending request.
        activity.startActivityForResult(PermissionRequestActivity.newIntent(activity, requestCode), requestCode)
    }

    override fun showPermissionsDialog(activity: Activity, request: PermissionRequest) {
        var message = activity.getString(R.string.best_experience_enable_permission)
        // When a required permission is denied, the general message is replaced by the one about
        // opening settings.
        if (request.isRequiredDenied) {
            message = activity.getString(R.string.open_settings_enable_permissions)
        }

        // The dialog can only be dismissed when no required permission has been denied
        val isCancelable = request.permissions.find { it.isRequired && it.allowed == PackageManager.PERMISSION_DENIED } == null

        PermissionsDialog(activity, request.manifestPermissions, message, isCancelable, {
            activity.startActivityForResult(PermissionService.appSettingsIntent, request.requestCode)
        }, {
            if (isCancelable) permissionService.cancelRequest(request.requestCode)
        }).apply {
            setCancelable(isCancelable)
            show()
        }
    }
}
