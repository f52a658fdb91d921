package com.zalmeza.sales.services.bioAuth

/**
 * Interface for establishing support for device
 */
interface BiometricSupport {

    /**
     *Checks if bioAuth has minimum support
     */
    fun hasMinSupport(): Boolean

    /**
     *Checks if device API is 28 level or higher.
     */
    fun isBiometrySupported(): Boolean

    /**
     *Checks if device API is level 23 (Marshmallow) or higher.
     */
    fun isFingerprintSupported(): Boolean

    /**
     *Checks if fingerprint hardware detected.
     */
    fun isFingerprintHardwareDetected(): Boolean

    /**
     *Checks if device have fingerprint enrolled.
     */
    fun hasEnrolledFingerprints(): Boolean
    /**
     *Checks if user granted bioAuth Permissions
     */
    fun isPermissionGranted() : Boolean


}
