/*
 * Tests BiometricViewModel on its own, built the way the comment on viewModel describes: on the
 * app's session store, real biometric support and the analytics service. One listener, added to
 * every instance a test builds, appends each result name and each error (with its disabled flag
 * and message) to heard. Tests then compare that exact sequence at the end, so a callback that
 * notifies nothing leaves no entry. The cases cover support detection, the expiry timeout, which
 * prompt endings force the next check, and which errors turn biometrics off.
 */
package com.zalmeza.sales.ui.bioAuth

import android.Manifest
import android.content.pm.PackageManager
import android.content.Context
import androidx.biometric.BiometricPrompt
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.services.bioAuth.BiometricSupportImpl
import com.zalmeza.sales.ui.bioAuth.BiometricViewModel.BioAuthResult
import com.zalmeza.sales.ui.bioAuth.BiometricViewModel.BiometryType
import com.zalmeza.sales.ui.bioAuth.BiometricViewModel.EnabledConfigType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager

@RunWith(RobolectricTestRunner::class)
class BiometricViewModelTest {
    private val app = WaveApplication.get()
    /**
     * Shared by every view model a test builds; entries read like "CANCELLED" or "error
     * disabled=true " followed by the message.
     */
    private val heard = mutableListOf<String>()

    /** The view model as BiometricAuthServiceImpl builds it, on a device with an enrolled fingerprint unless told otherwise. */
    private fun viewModel(fingerprint: Boolean = true): BiometricViewModel {
        // With fingerprint = false no shadow is touched, so the device reports no hardware and no
        // enrolled print.
        if (fingerprint) {
            shadowOf(app).grantPermissions(Manifest.permission.USE_BIOMETRIC)
            shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
            Shadow.extract<ShadowFingerprintManager>(app.getSystemService(Context.FINGERPRINT_SERVICE)).apply {
                setIsHardwareDetected(true)
                setDefaultFingerprints(1)
            }
        }
        // Both instances in a test share sessionDataManager, so a choice stored by one is read
        // back by the next.
        return BiometricViewModel(app.appComponent.sessionDataManager(), BiometricSupportImpl(app), app.appComponent.amplitudeService())
            .apply {
                addListener(object : BiometricViewModel.BiometricAuthListener {
                    override fun onResult(result: BioAuthResult) { heard += result.name }
                    override fun onError(isDisabled: Boolean, message: String, throwable: Throwable?) {
                        heard += "error disabled=$isDisabled $message"
                    }
                })
            }
    }

    @Test
    fun aDeviceWithoutFingerprintsHasBiometricsOffAndOneWithThemKeepsTheChoice() {
        val unsupported = viewModel(fingerprint = false)
        assertEquals(BiometryType.NONE, unsupported.biometryType)
        assertEquals(EnabledConfigType.DISABLED, unsupported.biometryEnabled)

        // Enabling on the unsupported instance still stores the choice; the supported instance
        // built next reports FINGERPRINT and reads that choice as ENABLED.
        unsupported.onEnableBiometry.onClick(null)
        val supported = viewModel()
        assertEquals(BiometryType.FINGERPRINT, supported.biometryType)
        assertEquals(EnabledConfigType.ENABLED, supported.biometryEnabled)
    }

    @Test
    fun authenticationIsAskedOnceTheTimeoutHasLapsed() {
        val viewModel = viewModel()
        // Without startExpirationTime there is no deadline, so nothing is asked.
        assertFalse("no timeout started", viewModel.shouldAuthenticate())

        viewModel.startExpirationTime()
        assertFalse("within five minutes", viewModel.shouldAuthenticate())
        // A negative amount puts the deadline in the past, so the next check is true at once
        // without waiting; resetExpirationTime clears it again.
        viewModel.expireTimeAmount = -1
        assertTrue(viewModel.shouldAuthenticate())

        viewModel.resetExpirationTime()
        assertFalse(viewModel.shouldAuthenticate())
    }

    @Test
    fun aCancelledOrLockedOutPromptForcesTheNextCheckOnce() {
        val viewModel = viewModel()
        val callback = viewModel.biometricCallbackHandler

        // A cancel forces exactly one true; the second call already returns false.
        callback.onAuthenticationCancelled()
        assertTrue(viewModel.shouldAuthenticate())
        assertFalse("the forced check is used up", viewModel.shouldAuthenticate())

        // Lockout forces the next check too and is reported as FAILED, not as an error.
        callback.onAuthenticationError(BiometricPrompt.ERROR_LOCKOUT, "locked")
        assertTrue(viewModel.shouldAuthenticate())

        // A system cancel forces the check and is reported as CANCELLED.
        callback.onAuthenticationError(BiometricPrompt.ERROR_CANCELED, "canceled")
        assertTrue(viewModel.shouldAuthenticate())

        // The user's own cancel neither forces a check nor reaches the listener; heard ends with
        // only three entries.
        callback.onAuthenticationError(BiometricPrompt.ERROR_USER_CANCELED, "user")
        assertFalse("the user's own cancel forces nothing", viewModel.shouldAuthenticate())

        assertEquals(listOf("CANCELLED", "FAILED", "CANCELLED"), heard)
    }

    @Test
    fun deviceErrorsTurnBiometricsOffWhileTransientOnesKeepThem() {
        val viewModel = viewModel()
        // Biometrics are enabled first so that turning them off can be seen.
        viewModel.enableBiometrics(true)
        val callback = viewModel.biometricCallbackHandler
        val message = app.getString(R.string.error_kind_biometric)

        // A timeout keeps ENABLED and reports the generic biometric message with disabled=false.
        callback.onAuthenticationError(BiometricPrompt.ERROR_TIMEOUT, "timeout")
        assertEquals(EnabledConfigType.ENABLED, viewModel.biometryEnabled)

        // A vendor error turns biometrics off and reports the same message with disabled=true.
        callback.onAuthenticationError(BiometricPrompt.ERROR_VENDOR, "vendor")
        assertEquals(EnabledConfigType.DISABLED, viewModel.biometryEnabled)

        viewModel.enableBiometrics(true)
        // After re-enabling, having no enrolled biometrics also disables them, but it reaches the
        // listener as the NOT_SUPPORTED result rather than as an error.
        callback.onAuthenticationError(BiometricPrompt.ERROR_NO_BIOMETRICS, "none enrolled")
        assertEquals(EnabledConfigType.DISABLED, viewModel.biometryEnabled)

        assertEquals(listOf("error disabled=false $message", "error disabled=true $message", "NOT_SUPPORTED"), heard)
    }
}
