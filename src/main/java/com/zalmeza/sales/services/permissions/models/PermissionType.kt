package com.zalmeza.sales.services.permissions.models

import android.Manifest

/**
 * Each type parses from its manifest string or from its lowercase name, for example "file_storage"
 * for FILE_STORAGE.
 */
enum class PermissionType(val manifestPermission: String) {
    CONTACTS(Manifest.permission.READ_CONTACTS),
    CAMERA(Manifest.permission.CAMERA),
    FILE_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE),
    LOCATION(Manifest.permission.ACCESS_FINE_LOCATION),
    BIOMETRICS(Manifest.permission.USE_BIOMETRIC);

    companion object {
        val TAG: String? = PermissionType::class.simpleName

        /** Converts specified String argument to permission type.
         * @param permission    String argument to parse.
         * @return Matching permission type or null.
         */
        fun convertTo(permission: String): PermissionType? {
            // Entries are tested in declaration order and the first match wins. This returns null
            // when nothing matches.
            var type: PermissionType? = null

            // Naive comparison so we can throw friendly exception and handle web's incongruity.
            when {
                CONTACTS.isEqual(permission) -> type = CONTACTS
                CAMERA.isEqual(permission) -> type = CAMERA
                FILE_STORAGE.isEqual(permission) -> type = FILE_STORAGE
                LOCATION.isEqual(permission) -> type = LOCATION
                BIOMETRICS.isEqual(permission) -> type = BIOMETRICS
            }

            return type
        }
    }

    /**
     * This is the name in lowercase, for example FILE_STORAGE gives "file_storage". It is used for
     * output and for parsing in isEqual.
     */
    fun toValue(): String {
        return name.lowercase()
    }

    /** Performs a naive comparison to eliminate case sensitivity when comparing permission strings.
     * Can also return true if one of the compared items is a PermissionType enum.
     * @param permission    Permission to compare.
     * @return If naive comparison is positive match.
     */
    fun isEqual(permission: Any): Boolean {
        // If passed argument is permission type enum.
        if (permission is PermissionType) {
            return this == permission
        } else if (permission is String) {
            // Return if arg matches manifest permission.
            if (manifestPermission == permission) { return true }

            // Compare values in lowercase.
            if (toValue() == permission.lowercase()) { return true }
        }

        // The manifest string must match exactly, but the name matches in any case, so "Camera"
        // gives true for CAMERA. Any argument that is not a String or PermissionType gives false.
        return false
    }
}
