package com.zalmeza.sales.services.permissions.models

import com.zalmeza.sales.services.permissions.ContextualPermission
import com.zalmeza.sales.services.permissions.PermissionDataImpl
import com.zalmeza.sales.services.permissions.PermissionResource
import com.zalmeza.sales.ui.ssoWebView.SSOWebViewMessageHandler
import org.json.JSONException
import org.json.JSONObject

open class Permission(val manifestPermission: String, val displayName: String, var isRequired: Boolean = false) {
    companion object {
        val TAG: String? = Permission::class.simpleName

        /** Searches permission data for specified permission.
         * @param manifestPermission  Permission to look up.
         * @return Matching permission object.
         * @throws IndexOutOfBoundsException if manifest permission is not found in data.
         */
        fun get(manifestPermission: String): Permission {
            // A new PermissionDataImpl is built on every call, so each lookup reads the data
            // afresh.
            val permissionData = PermissionDataImpl()
            // The manifest string must match exactly, including case. If entries repeat, the first
            // one wins.
            return permissionData.permissions.firstOrNull { x -> (x.manifestPermission == manifestPermission) }
                ?: throw IndexOutOfBoundsException("Manifest permission not found in data.")
        }

        /** Looks up permission display name with specified manifest permission.
         * @param manifestPermission  Permission to look up.
         * @return Display name of permission.
         * @throws IndexOutOfBoundsException if manifest permission is not found in data.
         */
        fun getDisplayName(manifestPermission: String): String {
            return get(manifestPermission).displayName
        }

        /** Converts manifest permissions to Permission objects.
         * @param manifestPermissions   Manifest permissions to lookup.
         * @return List of Permission objects.
         * */
        fun convertTo(manifestPermissions: Array<String>): List<Permission> {
            // Convert to list so missing items can be skipped.
            val permissions: MutableList<Permission> = mutableListOf()

            // Input order is kept and duplicates stay. Unknown strings are dropped without error,
            // so the result can be shorter than the input.
            manifestPermissions.forEach { permission ->
                val match = PermissionDataImpl().permissions.firstOrNull { x -> x.manifestPermission == permission }

                if (match != null) { permissions.add(match) }
            }

            return permissions
        }

        /** Converts permissions to String manifest permissions.
         * @param permissions   Permissions to convert.
         * @return Manifest permissions.
         */
        fun convertTo(permissions: List<Permission>): Array<String> {
            // Use list to avoid having to assign size manually.
            val manifestPermissions = mutableListOf<String>()
            permissions.forEach { permission ->  manifestPermissions.add(permission.manifestPermission) }

            return manifestPermissions.toTypedArray()
        }

        /** Converts PostMessage from Web codebase to Permission object.
         * @param message   PostMessage from Web codebase.
         * @return Matching permission.
         * @throws JSONException if permission cannot be parsed.
         * @throws IndexOutOfBoundsException if permission is not found in data.
         */
        fun convertTo(message: SSOWebViewMessageHandler.PostMessage): Permission {
            // Parse out JSON data in message.
            val data = JSONObject(message.data)
            // Either the manifest string or the type name in any case is accepted (see
            // PermissionType.isEqual).
            val type = data.optString("permission", "")

            // Convert permission to Permission object.
            val permissionType = PermissionType.convertTo(type)
                ?: throw JSONException("Unable to parse permission.")
            // The returned object is changed below: isRequired and resourceList are set from the
            // message.
            val permission = get(permissionType.manifestPermission)

            // Set required value if provided.
            val requiredValue = data.optString("required", null)
            // Only "true" or "false", in any case, change isRequired. Any other value leaves the
            // current setting in place.
            if (requiredValue != null) {
                val requiredValueString = requiredValue.lowercase()
                when {
                    (requiredValueString == "true") -> permission.isRequired = true
                    (requiredValueString == "false") -> permission.isRequired = false
                }
            }
            // Append optional contextual permission data if provided.
            if (permission is ContextualPermission) {
                // This appends rather than replaces, so each parsed message adds one more resource
                // entry.
                val resource = PermissionResource("dynamicComponent", permission.getResource())

                val titleValue: String? = data.optString("title", null)
                // The title is only overwritten when the message has one. Otherwise the resource
                // keeps its own value.
                if (titleValue != null) { resource.title = titleValue }

                val descriptionValue: String? = data.optString("description", null)
                if (descriptionValue != null) { resource.description = descriptionValue }

                permission.resourceList.add(resource)
            }

            return permission
        }
    }

    /**
     * -1 equals PackageManager.PERMISSION_DENIED, so a permission with no stored result counts as
     * denied.
     */
    var allowed = -1
    // Constructed from set variables. This is only intended to simplify in code checks
    // for references to specific permissions.
    val permissionType: PermissionType
        get() {
            // This throws for any manifest string that is not one of the PermissionType entries.
            return PermissionType.convertTo(manifestPermission)
                ?: throw EnumConstantNotPresentException(
                    PermissionType::class.java,
                    manifestPermission
                )
        }
}
