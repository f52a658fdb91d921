/*
 * Builds the app's fixed permission list, pairing each manifest permission with a localized
 * display name. The names are read from the application context's resources.
 */
package com.zalmeza.sales.services.permissions

import android.Manifest

import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.services.permissions.models.Permission

class PermissionDataImpl: PermissionData {
    companion object {
        val TAG = PermissionDataImpl::class.simpleName
    }

    /**
     * This is read when the instance is created, so every display name is resolved once at that
     * point.
     */
    private val resources = WaveApplication.context.resources

    /**
     * Only the camera entry passes true as the third argument; every other entry keeps the
     * constructor's default.
     */
    override val permissions = arrayOf(
        Permission(Manifest.permission.READ_CONTACTS, resources.getString(R.string.contacts_title)),
        Permission(Manifest.permission.CAMERA, resources.getString(R.string.camera_title), true),
        Permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, resources.getString(R.string.files_and_media_title)),
        Permission(Manifest.permission.ACCESS_FINE_LOCATION, resources.getString(R.string.location_title)),
        Permission(Manifest.permission.USE_BIOMETRIC, resources.getString(R.string.biometrics_title)),
        Permission(Manifest.permission.USE_FINGERPRINT, resources.getString(R.string.fingerprint_title))
    )
}
