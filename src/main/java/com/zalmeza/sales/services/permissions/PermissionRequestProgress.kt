package com.zalmeza.sales.services.permissions

import android.content.pm.PackageManager

import com.zalmeza.sales.services.permissions.models.PermissionRequest

class PermissionRequestProgress(val request: PermissionRequest) {

    var status: Status = Status.REQUESTED

    /**
     * Results are applied by index, so grantResults must line up with request.permissions; a
     * longer array throws.
     */
    fun setRequestResult(grantResults: IntArray) {
        grantResults.forEachIndexed { i, allowed ->
            request.permissions[i].allowed = allowed
        }
    }

    fun setRequestResult(denied: Array<String>) {
        // An empty denied array marks every permission in the request as granted.
        if (denied.isEmpty()) {
            request.permissions.forEach {
                it.allowed = PackageManager.PERMISSION_GRANTED
            }
        } else {
            for (i in denied.indices) {
                request.permissions[i].allowed = PackageManager.PERMISSION_DENIED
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
