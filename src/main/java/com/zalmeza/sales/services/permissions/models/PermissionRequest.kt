/*
 * Wraps a list of Permission objects with a request code and optional component name, and derives
 * the arrays and status checks for an Android permission request. Every secondary constructor
 * funnels into the primary one; manifest strings pass through Permission.convertTo, which drops
 * unknown entries. Status checks read each permission's allowed field, so results must be written
 * there first.
 */
package com.zalmeza.sales.services.permissions.models

import android.content.pm.PackageManager
import com.zalmeza.sales.services.permissions.ContextualPermission
import com.zalmeza.sales.ui.ssoWebView.SSOWebViewMessageHandler

open class PermissionRequest(permissions: List<Permission>, val requestCode: Int, var componentName: String? = null) {
    companion object {
        val TAG: String? = PermissionRequest::class.simpleName

        // Request code range used for permission request.
        val requestCodeRange = 6001..6999
    }

    // Converts permission array to permission list.
    constructor(permissions: Array<String>, requestCode: Int, componentName: String? = null)
            : this(Permission.convertTo(permissions), requestCode, componentName)

    // Converts permission string to permission array.
    constructor(permission: String, requestCode: Int, componentName: String? = null)
            : this(arrayOf(permission), requestCode, componentName)

    // Create permission request from post message data sent from web.
    constructor(requestCode: Int, message: SSOWebViewMessageHandler.PostMessage)
            : this(listOf(Permission.convertTo(message)), requestCode, null)

    // Ensures internal reference is not shared with external variable.
    val permissions = permissions.toList()
    /**
     * Rebuilt on each read in list order, so index i matches index i of grantResults.
     */
    val manifestPermissions: Array<String>
        get() { return Permission.convertTo(this.permissions) }
    /**
     * A permission not yet answered keeps its initial -1, which equals
     * PackageManager.PERMISSION_DENIED.
     */
    val grantResults: IntArray
        get() { return permissions.map { x -> x.allowed }.toIntArray() }

    // Contextual references.
    val contextualPermission: ContextualPermission
        get() {
            // Only the first element is checked, so a longer list starting with a contextual item
            // returns it even though isContextualPermission is false.
            if (permissions.size > 0 && permissions[0] is ContextualPermission) {
                return permissions[0] as ContextualPermission
            } else {
                throw IllegalStateException("Permission request is not contextual")
            }
        }
    val isContextualPermission: Boolean
        get() { return permissions.size == 1 && permissions[0] is ContextualPermission }

    // Status checks.
    val isAllGranted: Boolean
        get() { return permissions.all { x -> (x.allowed == PackageManager.PERMISSION_GRANTED) } }
    /**
     * An empty list makes isAllGranted true and this false; unanswered permissions count as
     * denied.
     */
    val isAnyDenied: Boolean
        get() { return permissions.any { x -> (x.allowed == -1) } }
    val isRequiredDenied: Boolean
        get() { return permissions.any { x -> (x.isRequired && x.allowed == -1) } }
    val denied: Array<String>
        get() {
            return permissions
                .filter { x -> (x.allowed == -1) }
                .map { x -> x.manifestPermission }
                .toTypedArray()
        }
}
