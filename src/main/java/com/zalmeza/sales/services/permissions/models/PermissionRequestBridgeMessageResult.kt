/*
 * Turns one answered Permission into a bridge result whose data records the permission type and a
 * granted or denied outcome.
 */
package com.zalmeza.sales.services.permissions.models

import android.content.pm.PackageManager
import com.zalmeza.sales.data.models.BridgeMessageResult
import com.zalmeza.sales.data.models.ResultStatus

class PermissionRequestBridgeMessageResult(permission: Permission) : BridgeMessageResult() {
    init {
        // Configure data object.
        val data = PermissionRequestData()

        // Throws EnumConstantNotPresentException if the manifest permission maps to no
        // PermissionType.
        data.permission = permission.permissionType

        // Mark request status/result based on specified permission.
        // Convert PackageManager value to ResultType value.
        when {
            (permission.allowed == PackageManager.PERMISSION_GRANTED) -> {
                status = ResultStatus.SUCCESS
                data.result = PermissionRequestData.ResultType.GRANTED
            }
            // Reached only when not granted: a required permission ends as CANCELLED, while an
            // optional one still reports SUCCESS with a DENIED result.
            permission.isRequired -> {
                status = ResultStatus.CANCELLED
                data.result = PermissionRequestData.ResultType.DENIED
            }
            else -> {
                status = ResultStatus.SUCCESS
                data.result = PermissionRequestData.ResultType.DENIED
            }
        }

        // Set data object.
        this.data = data
    }
}
