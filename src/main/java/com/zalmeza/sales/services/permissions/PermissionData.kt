/*
 * Exposes the permissions the app knows about as an array.
 */
package com.zalmeza.sales.services.permissions

import com.zalmeza.sales.services.permissions.models.Permission

interface PermissionData {
    val permissions: Array<Permission>
}
