/*
 * Both methods turn the name into a Permission through PermissionType.convertTo and ask the app's
 * PermissionService; an unknown name rejects with IllegalArgumentException. checkPermission only
 * reads the grant state, while requestPermission runs a full request and waits for it to finish.
 */
package com.zalmeza.sales.services.permissions

import android.content.pm.PackageManager
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.rnBridge.RNBaseModule
import com.zalmeza.sales.services.permissions.models.Permission
import com.zalmeza.sales.services.permissions.models.PermissionRequest
import com.zalmeza.sales.services.permissions.models.PermissionRequestBridgeMessageResult
import com.zalmeza.sales.services.permissions.models.PermissionType

/**
 * The permission checks and requests of the web bridge, for React Native. A permission is named by
 * its type ("camera") or its manifest string; the result is a PermissionRequestBridgeMessageResult.
 */
class RNPermissionServiceModule(reactContext: ReactApplicationContext) : RNBaseModule(reactContext) {

    companion object {
        const val MODULE_NAME = "RNPermissionService"
        val TAG = RNPermissionServiceModule::class.java.name
    }

    override fun getName() = MODULE_NAME

    @ReactMethod
    fun checkPermission(permission: String, promise: Promise) {
        try {
            val checked = permission(permission, false)
            val denied = WaveApplication.get().appComponent.permissionService()
                .checkPermissions(reactContext, arrayOf(checked.manifestPermission))
            // checkPermissions returns the denied ones, so with one permission asked an empty
            // result means granted.
            checked.allowed = if (denied.isEmpty()) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
            promise.resolve(PermissionRequestBridgeMessageResult(checked).toWritableMap())
        } catch (e: Exception) {
            promise.reject(e)
        }
    }

    @ReactMethod
    fun requestPermission(permission: String, required: Boolean, promise: Promise) {
        // When isActivityDetached returns true no request starts; the promise is handed to that
        // check.
        if (isActivityDetached(TAG, promise)) return
        try {
            // The code is drawn at random from PermissionRequest.requestCodeRange, as
            // PermissionService keeps each request and filters its progress by that code.
            val request = PermissionRequest(listOf(permission(permission, required)), PermissionRequest.requestCodeRange.random())
            // Only FINISHED progress settles the promise, and firstElement then ends the
            // subscription. A required permission that stays denied keeps the request open, so the
            // promise waits until the request finishes or is cancelled.
            WaveApplication.get().appComponent.permissionService()
                .requestPermissions(currentActivity!!, request)
                .filter { it.status == PermissionRequestProgress.Status.FINISHED }
                .firstElement()
                .subscribe({
                    promise.resolve(PermissionRequestBridgeMessageResult(it.request.permissions[0]).toWritableMap())
                }, { promise.reject(it) })
        } catch (e: Exception) {
            promise.reject(e)
        }
    }

    private fun permission(name: String, required: Boolean): Permission {
        val type = PermissionType.convertTo(name) ?: throw IllegalArgumentException("Unknown permission: $name")
        return Permission.get(type.manifestPermission).apply { isRequired = required }
    }
}
