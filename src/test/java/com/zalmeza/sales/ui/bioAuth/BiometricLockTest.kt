/*
 * Drives the main feature screen under Robolectric on a simulated fingerprint device and checks
 * the biometric lock from start to finish. Before each test, fingerprintDevice prepares the
 * harness, makes the device report fingerprint hardware with one enrolled print, and signs a user
 * up. The opt-in test starts the screen with no choice stored. The other tests first turn
 * biometrics on through the React Native module, as JavaScript would. Lock expiry is forced by
 * overwriting the stored stale time between pause and resume, and the prompt's outcomes are fed
 * straight into the view model's callback handler.
 */
package com.zalmeza.sales.ui.bioAuth

import android.Manifest
import android.content.pm.PackageManager
import android.hardware.biometrics.BiometricPrompt
import android.hardware.fingerprint.FingerprintManager
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.rnFeature.FeatureBaseActivity
import com.zalmeza.sales.rnFeature.FeatureControllerActivity
import com.zalmeza.sales.services.bioAuth.RNBiometricAuthServiceModule
import com.zalmeza.sales.testing.AppHarness
import com.zalmeza.sales.testing.RNModules
import com.zalmeza.sales.testing.Session
import com.zalmeza.sales.testing.TestPromise
import com.zalmeza.sales.testing.waitUntil
import com.zalmeza.sales.ui.dialog.bioAuth.BiometricAuthDialogFragment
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
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowFingerprintManager
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * The biometric lock of the main feature, on a device with an enrolled fingerprint: the first-run
 * opt-in, then the prompt when the app comes back after the lock expired, with the password as
 * fallback and sign-out when that fails too.
 */
@RunWith(RobolectricTestRunner::class)
class BiometricLockTest {
    /**
     * Grants and system features are set on this application's shadow, so they hold for every
     * system service the screen looks up.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun fingerprintDevice() {
        AppHarness.prepare()
        // The permission, the fingerprint feature, detected hardware and one default fingerprint
        // are what make biometry usable here; the view model test shows that without them the type
        // reads NONE and biometrics stay DISABLED.
        shadowOf(app).grantPermissions(Manifest.permission.USE_BIOMETRIC)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java)).apply {
            setIsHardwareDetected(true)
            setDefaultFingerprints(1)
        }
        // Runs last, so each test begins signed in; the password and sign-out tests assert on that
        // session.
        Session.signUp()
    }

    /**
     * A getter, not a stored value, so every read goes back to the app component's biometric
     * service.
     */
    private val viewModel get() = WaveApplication.get().appComponent.bioAuthService().getViewModel()

    /**
     * setup() takes the activity through create, start and resume. The extra idle runs the work it
     * posted, so fragments are in place before the first assertion.
     */
    private fun startMainFeature(): ActivityController<FeatureControllerActivity> =
        Robolectric.buildActivity(FeatureControllerActivity::class.java, FeatureBaseActivity.newIntent(app)).setup()
            .also { idle() }

    /**
     * Runs every task queued on the main looper; called after clicks and lifecycle steps whose
     * effects are posted rather than immediate.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Looks a fragment up by tag, and the tags passed in are the fragments' fragmentName
     * constants.
     */
    private fun FeatureControllerActivity.has(tag: String) = supportFragmentManager.findFragmentByTag(tag) != null

    @Test
    fun theFirstRunAsksToOptInAndEnablingCloses() {
        val activity = startMainFeature().get()
        // With no choice stored yet, the first start shows the opt-in and disables back, so the
        // screen can't be left without answering.
        assertTrue(activity.has(BiometricAuthSettingsFragment.fragmentName))
        assertTrue(activity.disableBackButton)

        activity.findViewById<android.view.View>(R.id.biometric_button_enable).performClick()
        idle()

        // Enabling stores ENABLED, removes the opt-in and gives back the back button, all in one
        // click plus an idle.
        assertEquals(BiometricViewModel.EnabledConfigType.ENABLED, viewModel.biometryEnabled)
        assertFalse(activity.has(BiometricAuthSettingsFragment.fragmentName))
        assertFalse(activity.disableBackButton)
    }

    @Test
    fun afterExpiryTheResumeAsksForTheFingerprintAndThePasswordStandsIn() {
        // await blocks until the module settles the promise, so the setting is stored before the
        // screen starts; that is why no opt-in appears below.
        TestPromise().also { RNModules.get<RNBiometricAuthServiceModule>("RNBiometricAuthService").setBiometryEnabled(true, it) }.await()
        val controller = startMainFeature()
        val activity = controller.get()
        assertFalse(activity.has(BiometricAuthSettingsFragment.fragmentName))

        // The expiry is written while the screen is paused, so the resume that follows finds the
        // lock lapsed and shows the auth dialog.
        controller.pause()
        expireTheLock()
        controller.resume()
        idle()
        assertTrue(activity.has(BiometricAuthDialogFragment.fragmentName))

        // The platform prompt reports too many failed fingerprints.
        viewModel.biometricCallbackHandler.onAuthenticationError(BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT, "locked")
        idle()
        // After the lockout, the newest dialog is the password fallback.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)

        dialog.findViewById<EditText>(R.id.dialog_password_edittext)!!.setText(Session.PASSWORD)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Polled because the password check finishes later. Success closes both the password
        // dialog and the auth fragment and keeps the user signed in.
        waitUntil { !dialog.isShowing && !activity.has(BiometricAuthDialogFragment.fragmentName) }
        assertTrue(WaveApplication.get().isUserLoggedIn)
    }

    @Test
    fun thePromptEndsWhenItsScreenCloses() {
        TestPromise().also { RNModules.get<RNBiometricAuthServiceModule>("RNBiometricAuthService").setBiometryEnabled(true, it) }.await()
        val controller = startMainFeature()
        controller.pause()
        expireTheLock()
        controller.resume()
        idle()
        // The resume opened a platform prompt, which the shadow exposes as the current one.
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt())

        // Pausing, stopping and destroying the screen must leave no current prompt.
        controller.pause().stop().destroy()
        idle()
        assertNull(ShadowBiometricPrompt.getCurrentPrompt())
    }

    @Test
    fun aCancelledPromptThenThreeWrongPasswordsLeaveOnlySignOut() {
        TestPromise().also { RNModules.get<RNBiometricAuthServiceModule>("RNBiometricAuthService").setBiometryEnabled(true, it) }.await()
        // No expiry is needed: a cancel reported straight to the handler is enough to bring up the
        // password dialog.
        startMainFeature()
        viewModel.biometricCallbackHandler.onAuthenticationCancelled()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val message = dialog.findViewById<TextView>(R.id.dialog_password_message_textview)!!
        val signIn = dialog.getButton(AlertDialog.BUTTON_POSITIVE)

        // Attempts 1 and 2 show error_incorrect_password; attempt 3 fails the attempt < 3 check
        // and shows too_many_incorrect_attempts. Each loop waits for its own message before typing
        // the next password.
        for (attempt in 1..3) {
            dialog.findViewById<EditText>(R.id.dialog_password_edittext)!!.setText("wrong $attempt")
            signIn.performClick()
            val expected = app.getString(if (attempt < 3) R.string.error_incorrect_password else R.string.too_many_incorrect_attempts)
            waitUntil { message.text.toString() == expected }
        }
        // After the third failure sign-in is disabled but the dialog stays open, so the negative
        // button is the only way on.
        assertFalse(signIn.isEnabled)
        assertTrue(dialog.isShowing)

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // The negative button signs the user out, closes the dialog and drops the user session
        // component.
        waitUntil { !WaveApplication.get().isUserLoggedIn }
        assertFalse(dialog.isShowing)
        assertNull(WaveApplication.get().userSessionComponent)
    }

    /**
     * Rewrites the stored stale time to ten minutes ago, which is past the five-minute window the
     * view model test names.
     */
    private fun expireTheLock() {
        val tenMinutesAgo = Calendar.getInstance().apply { add(Calendar.MINUTE, -10) }
        // Asserting that an expiry time exists makes the test fail here, rather than at the dialog
        // check, if the pause started none.
        assertNotNull(viewModel.expireTime)
        // The time is stored as text with milliseconds and a zone offset, in this pattern.
        WaveApplication.get().appComponent.sessionDataManager().putData(BiometricViewModel.STALE_TIME_KEY,
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z").format(tenMinutesAgo.time))
    }
}
