/*
 * Wraps the Android permission calls an Activity needs: checking and requesting permissions, and
 * optionally showing a dialog or starting a permissions screen.
 */
package com.zalmeza.sales.services.permissions

import android.app.Activity
import android.content.Context

import com.zalmeza.sales.services.permissions.models.PermissionRequest

interface ActivityPermissionDelegate {

    fun checkSelfPermission(context: Context, permission: String): Int

    fun requestPermissions(activity: Activity, request: PermissionRequest)

    /**
     * The dialog and activity steps default to no-ops, so an implementation can ignore them.
     */
    fun showPermissionsDialog(activity: Activity, request: PermissionRequest) {}

    fun startPermissionsActivity(activity: Activity, requestCode: Int) {}
}
