/*
 * Keeps in-memory progress records for pending permission requests, looked up by request code.
 */
package com.zalmeza.sales.services.permissions

import com.zalmeza.sales.services.permissions.models.PermissionRequest

class PermisisonRequestManager {

    private val requests = mutableListOf<PermissionRequestProgress>()

    fun addRequest(request: PermissionRequest) {
        // A duplicate code is ignored, so the first request under a code keeps its progress.
        if (getProgressByCode(request.requestCode) == null) {
            requests.add(PermissionRequestProgress(request))
        }
    }

    fun removeRequest(requestCode: Int) {
        getProgressByCode(requestCode)?.also {
            requests.remove(it)
        }
    }

    /**
     * This is a linear search, which returns null when no request has the code.
     */
    fun getProgressByCode(requestCode: Int) = requests.firstOrNull { it.request.requestCode == requestCode }

    fun getRequestByCode(requestCode: Int): PermissionRequest? {
        return getProgressByCode(requestCode)?.request
    }
}
