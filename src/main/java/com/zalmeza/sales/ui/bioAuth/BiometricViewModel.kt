/*
 * Stores biometric sign-in settings and a session staleness timestamp as strings in
 * SessionDataManager, and turns biometric prompt outcomes into results for registered listeners.
 * On construction it records whether the device has minimum support. After that, the click
 * listeners and enableBiometrics write the enabled state and send analytics events.
 * startExpirationTime stamps the current time, and isTimeExpired adds a configurable window to
 * that stamp and compares the result with now; a stored force flag overrides that answer once.
 * BiometricCallbackHandler maps prompt callbacks onto listener results, error reports and the
 * force flag.
 */
package com.zalmeza.sales.ui.bioAuth

import android.util.Log
import android.view.View

import androidx.biometric.BiometricPrompt
import androidx.databinding.BaseObservable
import androidx.lifecycle.LifecycleObserver

import com.zalmeza.sales.data.SessionDataManager
import com.zalmeza.sales.exception.Kind
import com.zalmeza.sales.exception.WaveException
import com.zalmeza.sales.services.amplitude.AmplitudeNativeEvent
import com.zalmeza.sales.services.amplitude.AmplitudeService
import com.zalmeza.sales.services.bioAuth.BiometricSupport
import com.zalmeza.sales.ui.dialog.bioAuth.BiometricCallback

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar

class BiometricViewModel(
    private val sessionDataManager: SessionDataManager,
    var biomtricSupport: BiometricSupport,
    private val amplitudeService: AmplitudeService
) : BaseObservable(), LifecycleObserver {

    /**
     * Listeners are kept in registration order, each at most once, because addListener ignores
     * equal duplicates.
     */
    private val listeners = mutableListOf<BiometricAuthListener>()

    /**
     * The same pattern both writes and parses STALE_TIME_KEY, so changing it makes values stored
     * under the old pattern fail to parse in expireTime.
     */
    private val dateFormat = "yyyy-MM-dd HH:mm:ss.SSS Z"

    /**
     * With the defaults, a stamp taken at 10:00 counts as expired once the current time is after
     * 10:05.
     */
    var expireTimeType: Int = Calendar.MINUTE
    var expireTimeAmount: Int = 5

    /**
     * The enabled state is saved and tracked before listeners are notified, so a listener reading
     * biometryEnabled already sees ENABLED.
     */
    var onEnableBiometry = View.OnClickListener {
        enableBiometrics(true)
        notifyListeners(BioAuthResult.ENABLED)
    }

    var onDisableBiometry = View.OnClickListener {
        enableBiometrics(false)
        notifyListeners(BioAuthResult.DISABLED)
    }

    // Handles the results of the biometric prompt
    val biometricCallbackHandler: BiometricCallbackHandler

    // Get set from SessionDataManager

    private fun setBiometryType(value: BiometryType) {
        sessionDataManager.putData(BIOMETRY_TYPE_KEY, value.typeName)
    }

    private fun setBiometryEnabled(value: EnabledConfigType) {
        sessionDataManager.putData(BIOMETRY_ENABLED_KEY, value.typeName)
    }

    /**
     * A null value removes the key, which makes expireTime null, so isTimeExpired reports false
     * unless the force flag is set.
     */
    private fun setExpireTime(value: Calendar?) {
        if (value != null) {
            val sdf = SimpleDateFormat(dateFormat)
            sessionDataManager.putData(STALE_TIME_KEY, sdf.format(value.time))
        } else {
            sessionDataManager.removeData(STALE_TIME_KEY)
        }
    }

    /**
     * Stored as text, and only a case-insensitive "true" reads as true; a missing or other value
     * reads as false.
     */
    var forceAuthCheck
        get() = sessionDataManager.getData(FORCE_AUTH_CHECK_KEY)?.toBoolean() ?: false
        set(value) = sessionDataManager.putData(FORCE_AUTH_CHECK_KEY, value.toString())

    /**
     * An unknown or missing stored name reads as NONE.
     */
    val biometryType: BiometryType
        get() = BiometryType.convert(sessionDataManager.getData(BIOMETRY_TYPE_KEY))

    val biometryEnabled: EnabledConfigType
        get() = EnabledConfigType.convert(sessionDataManager.getData(BIOMETRY_ENABLED_KEY))

    /**
     * A new Calendar is rebuilt from the stored text on each read; with nothing stored the result
     * is null.
     */
    val expireTime: Calendar?
        get() {
            val dateStr = sessionDataManager.getData(STALE_TIME_KEY)
            if (dateStr != null) {
                val calendar = Calendar.getInstance()
                val sdf = SimpleDateFormat(dateFormat)
                calendar.time = sdf.parse(dateStr)
                return calendar
            }

            return null
        }

    enum class BiometryType(val typeName: String) {
        FINGERPRINT("touchId"),
        NONE("none");

        companion object {
            fun convert(typeName: String?): BiometryType {
                // For example, "touchId" gives FINGERPRINT, while null or "faceId" gives NONE.
                return values().firstOrNull { it.typeName == typeName } ?: NONE
            }
        }
    }

    enum class EnabledConfigType(val typeName: String) {
        NOT_CONFIGURED("notConfigured"),
        ENABLED("enabled"),
        DISABLED("disabled");

        companion object {
            fun convert(typeName: String?): EnabledConfigType {
                // A missing or unrecognised stored value is treated as NOT_CONFIGURED.
                return values().firstOrNull() { it.typeName == typeName } ?: NOT_CONFIGURED
            }
        }
    }

    enum class BioAuthResult {
        NOT_SUPPORTED, // device is not supported
        ENABLED, // biometrics enabled
        DISABLED, // biometrics disabled
        CANCELLED, // cancel
        FAILED, // too many failed attempts
        AUTHENTICATED,    // success
    }

    interface BiometricAuthListener {
        fun onResult(result: BioAuthResult)
        /**
         * The isDisabled argument is true when the handler is also turning biometrics off because
         * of the error.
         */
        fun onError(isDisabled: Boolean, message: String, throwable: Throwable? = null)
    }

    init {
        // This runs on each construction and overwrites the stored type; an unsupported device
        // also has its enabled state forced to DISABLED, whatever was chosen before.
        if (!biomtricSupport.hasMinSupport()) {
            setBiometryType(BiometryType.NONE)
            setBiometryEnabled(EnabledConfigType.DISABLED)
            notifyListeners(BioAuthResult.NOT_SUPPORTED)
        } else {
            setBiometryType(BiometryType.FINGERPRINT)
        }

        biometricCallbackHandler = BiometricCallbackHandler()
    }

    fun enableBiometrics(enable: Boolean) {
        if (enable) {
            setBiometryEnabled(EnabledConfigType.ENABLED)
            amplitudeService.track(AmplitudeNativeEvent.BIOAUTH_SUBMITTED)
            amplitudeService.track(AmplitudeNativeEvent.BIOAUTH_SUBMIT_SUCCESS)
        } else {
            setBiometryEnabled(EnabledConfigType.DISABLED)
            amplitudeService.track(AmplitudeNativeEvent.BIOAUTH_WITHDRAWN)
        }
    }

    /**
     * Delegates to isTimeExpired, so calling it also consumes the force flag.
     */
    fun shouldAuthenticate(): Boolean {
        return isTimeExpired() ?: false
    }

    fun isTimeExpired(): Boolean {
        val dateNow = Calendar.getInstance()
        var slidingTimeout = false

        // The window is added to a copy, so the stored stamp stays unchanged.
        val expireTime = expireTime?.clone() as? Calendar
        val sdf = SimpleDateFormat(dateFormat)

        if (expireTime != null) {
            // For example, a stamp of 10:00:00 plus 5 MINUTE gives a threshold of 10:05:00; at
            // 10:05:01, before() is true and the session is expired, but at exactly 10:05:00 it is
            // not.
            expireTime.add(expireTimeType, expireTimeAmount)
            slidingTimeout = expireTime.before(dateNow)
        }

        Log.d(
            TAG,
            "isTimeExpired() - forceCheck: $forceAuthCheck, now: ${sdf.format(dateNow.time)}, threshold: ${if (expireTime != null) sdf.format(expireTime.time) else null}"
        )

        // The force flag works once: the first check after it is set returns true and clears it,
        // and later checks go back to the time comparison.
        if (forceAuthCheck) {
            forceAuthCheck = false
            slidingTimeout = true
        }

        return slidingTimeout
    }

    /**
     * Clears the stamp, so the time comparison can no longer expire the session.
     */
    fun resetExpirationTime() {
        setExpireTime(null)
    }

    /**
     * Stamps the current time, which starts the window measured by isTimeExpired.
     */
    fun startExpirationTime() {
        setExpireTime(Calendar.getInstance())
    }

    fun addListener(listener: BiometricAuthListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: BiometricAuthListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    /**
     * Results are delivered synchronously, in registration order.
     */
    fun notifyListeners(result: BioAuthResult) {
        listeners.forEach {
            it.onResult(result)
        }
    }

    fun notifyListeners(isDisabled: Boolean, message: String, throwable: Throwable? = null) {
        listeners.forEach {
            it.onError(isDisabled, message, throwable)
        }
    }

    /**
     * As an inner class it uses the enclosing view model's listeners and stored flags; it is
     * Serializable so it can be passed as a callback object.
     */
    inner class BiometricCallbackHandler : BiometricCallback, Serializable {
        override fun onAuthenticationSuccessful() {
            notifyListeners(BioAuthResult.AUTHENTICATED)
        }

        override fun onAuthenticationCancelled() {
            // Cancelling sets the force flag, so the next expiry check demands authentication
            // again.
            forceAuthCheck = true
            notifyListeners(BioAuthResult.CANCELLED)
        }

        /**
         * A single failed attempt is deliberately not reported; repeated failures arrive as
         * lockout errors in onAuthenticationError.
         */
        override fun onAuthenticationFailed() {
        }

        override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
            // Lockout errors set the force flag and report FAILED, so the prompt is required again
            // on the next check.
            if (errorCode == BiometricPrompt.ERROR_LOCKOUT || errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT) {
                // Too many fails
                forceAuthCheck = true
                notifyListeners(BioAuthResult.FAILED)
            } else if (errorCode == BiometricPrompt.ERROR_VENDOR || errorCode == Kind.BIOMETRIC_DEVICE_ERROR.code || errorCode == Kind.BIOMETRIC_KEY_CIPHER_ERROR.code) {
                // Report the error and turn biometrics off
                notifyListeners(true, WaveException.convertToMessage(Kind.BIOMETRIC_DEVICE_ERROR.code))
                // Listeners get the error before the state becomes DISABLED, and disabling also
                // tracks BIOAUTH_WITHDRAWN.
                enableBiometrics(false)
            } else if (errorCode == BiometricPrompt.ERROR_NO_SPACE || errorCode == BiometricPrompt.ERROR_UNABLE_TO_PROCESS || errorCode == BiometricPrompt.ERROR_TIMEOUT) {
                // User should be able to proceed to sign-in
                notifyListeners(false, WaveException.convertToMessage(Kind.BIOMETRIC_DEVICE_ERROR.code))
            } else if (errorCode == BiometricPrompt.ERROR_HW_UNAVAILABLE || errorCode == BiometricPrompt.ERROR_NO_BIOMETRICS || errorCode == BiometricPrompt.ERROR_HW_NOT_PRESENT) {
                // Device doesn't support
                notifyListeners(BioAuthResult.NOT_SUPPORTED)
                // Missing hardware or enrolled biometrics reports NOT_SUPPORTED and switches
                // biometrics off.
                enableBiometrics(false)
            } else if (errorCode == BiometricPrompt.ERROR_USER_CANCELED) {
                // A user cancel reports CANCELLED without setting the force flag, unlike
                // onAuthenticationCancelled.
                notifyListeners(BioAuthResult.CANCELLED)
            } else if (errorCode == BiometricPrompt.ERROR_CANCELED) {
                // A system cancel sets the force flag only and notifies no listener.
                forceAuthCheck = true
            }
        }
    }

    companion object {
        const val BIOMETRY_TYPE_KEY = "BIOMETRY_TYPE_KEY"
        const val BIOMETRY_ENABLED_KEY = "BIOMETRY_ENABLED_KEY"
        const val STALE_TIME_KEY = "STALE_TIME_KEY"
        const val FORCE_AUTH_CHECK_KEY = "FORCE_AUTH_CHECK_KEY"
        /**
         * Used as the log tag in isTimeExpired.
         */
        val TAG = BiometricViewModel::class.java.name!!
    }
}
