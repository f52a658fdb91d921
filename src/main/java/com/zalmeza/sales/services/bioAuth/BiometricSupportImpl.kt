package com.zalmeza.sales.services.bioAuth

import android.Manifest
import android.content.Context
import android.os.Build

import androidx.core.hardware.fingerprint.FingerprintManagerCompat

import com.zalmeza.sales.application.WaveApplication

/**
 * Checks the device support for biometric authentication
 */
class BiometricSupportImpl(private val context: Context) : BiometricSupport {
    private val permissionService = WaveApplication.get().appComponent.permissionService()

    /**
     *Checks if bioAuth has minimum support
     */
    override fun hasMinSupport(): Boolean {
        // && stops at the first false. Below API 23 the FingerprintManagerCompat queries never
        // run.
        return isFingerprintSupported()
            && isPermissionGranted()
            && isFingerprintHardwareDetected()
            && hasEnrolledFingerprints()
    }

    /**
     *Checks if device API is 28 level or higher.
     */
    override fun isBiometrySupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

    /**
     *Checks if device API is level 23 (Marshmallow) or higher.
     */
    override fun isFingerprintSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    /**
     *Checks if fingerprint hardware detected.
     */
    override fun isFingerprintHardwareDetected(): Boolean {
        // A new compat wrapper is made on each call, so hardware state is never cached.
        val fingerprintManager = FingerprintManagerCompat.from(context)
        return fingerprintManager.isHardwareDetected
    }

    /**
     *Checks if device have fingerprint enrolled. [FingerPrint Manager]
     */
    override fun hasEnrolledFingerprints(): Boolean {
        val fingerprintManager = FingerprintManagerCompat.from(context)
        return fingerprintManager.hasEnrolledFingerprints()
    }


    /**
     *Checks if user granted bioAuth Permissions
     */
    override fun isPermissionGranted(): Boolean {
        // The permission check uses the application context, not the constructor's context.
        val context: Context = WaveApplication.context
        // API 28 and up checks USE_BIOMETRIC, API 23 to 27 checks USE_FINGERPRINT, and below 23
        // the result is always false. checkPermissions returns the denied permissions, so an empty
        // array means granted.
        if (isBiometrySupported()) {
            val permissionsDenied: Array<String> = permissionService.checkPermissions(
                context,
                arrayOf(Manifest.permission.USE_BIOMETRIC)
            )
            return permissionsDenied.isEmpty()
        } else if (isFingerprintSupported()) {
            val permissionsDenied: Array<String> = permissionService.checkPermissions(
                context,
                arrayOf(Manifest.permission.USE_FINGERPRINT)
            )
            return permissionsDenied.isEmpty()
        }

        return false
    }
}
