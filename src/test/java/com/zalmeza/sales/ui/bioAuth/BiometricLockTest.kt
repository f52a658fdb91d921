package com.zalmeza.sales.ui.bioAuth

import android.Manifest
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.os.Looper
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.rnFeature.FeatureBaseActivity
import com.zalmeza.sales.rnFeature.FeatureControllerActivity
import com.zalmeza.sales.services.bioAuth.RNBiometricAuthServiceModule
import com.zalmeza.sales.testing.AppHarness
import com.zalmeza.sales.testing.RNModules
import com.zalmeza.sales.testing.Session
import com.zalmeza.sales.testing.TestPromise
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager

/** The biometric lock of the main feature, on a device with an enrolled fingerprint: the first-run opt-in. */
@RunWith(RobolectricTestRunner::class)
class BiometricLockTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun fingerprintDevice() {
        AppHarness.prepare()
        shadowOf(app).grantPermissions(Manifest.permission.USE_BIOMETRIC)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java)).apply {
            setIsHardwareDetected(true)
            setDefaultFingerprints(1)
        }
        Session.signUp()
    }

    private val viewModel get() = WaveApplication.get().appComponent.bioAuthService().getViewModel()

    private fun startMainFeature(): ActivityController<FeatureControllerActivity> =
        Robolectric.buildActivity(FeatureControllerActivity::class.java, FeatureBaseActivity.newIntent(app)).setup()
            .also { idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun FeatureControllerActivity.has(tag: String) = supportFragmentManager.findFragmentByTag(tag) != null

    @Test
    fun theFirstRunAsksToOptInAndEnablingCloses() {
        val activity = startMainFeature().get()
        assertTrue(activity.has(BiometricAuthSettingsFragment.fragmentName))
        assertTrue(activity.disableBackButton)

        activity.findViewById<android.view.View>(R.id.biometric_button_enable).performClick()
        idle()

        assertEquals(BiometricViewModel.EnabledConfigType.ENABLED, viewModel.biometryEnabled)
        assertFalse(activity.has(BiometricAuthSettingsFragment.fragmentName))
        assertFalse(activity.disableBackButton)
    }
}
