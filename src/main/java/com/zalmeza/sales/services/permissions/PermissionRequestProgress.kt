/*
 * Tracks one request's status and writes grant results back onto the request's permissions.
 */
package com.zalmeza.sales.services.permissions

import android.content.pm.PackageManager

import com.zalmeza.sales.services.permissions.models.PermissionRequest

class PermissionRequestProgress(val request: PermissionRequest) {

    var status: Status = Status.REQUESTED

    /**
     * Results map to permissions by index. grantResults must follow the order of
     * request.permissions and be no longer than it. For example, results [GRANTED, DENIED] set the
     * first two permissions.
     */
    fun setRequestResult(grantResults: IntArray) {
        grantResults.forEachIndexed { i, allowed ->
            request.permissions[i].allowed = allowed
        }
    }

    /**
     * An empty denied array marks every permission granted; otherwise only the listed manifest
     * permissions become denied.
     */
    fun setRequestResult(denied: Array<String>) {
        if (denied.isEmpty()) {
            request.permissions.forEach {
                it.allowed = PackageManager.PERMISSION_GRANTED
            }
        } else {
            request.permissions.forEach {
                it.allowed = if (it.manifestPermission in denied) PackageManager.PERMISSION_DENIED else PackageManager.PERMISSION_GRANTED
            }
        }
    }

    enum class Status {
        REQUESTED,
        PERMANENTLY_DENIED,
        REQUIRED_DENIED,
        FINISHED
    }
}
