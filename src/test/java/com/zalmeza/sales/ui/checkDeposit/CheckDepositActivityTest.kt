/*
 * Tests the check capture screen as the scan service module opens it and the promise it settles.
 * request starts the module from a feature screen whose React context is resumed on it, and start
 * then opens the capture screen from the intent that was recorded. The tests read the overlay
 * fragment's views by child position. Registering a back camera with continuous-picture focus
 * makes capture run on its own; without one, each side is captured by clicking. One test swaps
 * RxJava's computation scheduler for a TestScheduler to drive the 15-second fallback and resets it
 * in finally.
 */
package com.zalmeza.sales.ui.checkDeposit

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import com.zalmeza.sales.R
import com.zalmeza.sales.rnFeature.FeatureControllerActivity
import com.zalmeza.sales.services.bioAuth.RNCheckScanServiceModule
import com.zalmeza.sales.testing.AppHarness
import com.zalmeza.sales.testing.RNModules
import com.zalmeza.sales.testing.Screens
import com.zalmeza.sales.testing.TestPromise
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** The check capture as JavaScript starts it: RNCheckScanService.start from a feature screen. */
@RunWith(RobolectricTestRunner::class)
class CheckDepositActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppHarness.prepare()
        // Camera permission is granted for every test.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    /** Starts the scan from a feature screen; returns the promise and the intent of the capture screen it opened. */
    private fun request(): Pair<TestPromise, Intent> {
        // The React context is resumed on this host; the last test shows that with no current
        // activity the scan resolves as an error instead.
        val host = Robolectric.buildActivity(FeatureControllerActivity::class.java).setup().get()
        val context = ReactApplicationContext(app).apply { onHostResume(host) }
        val promise = TestPromise()
        RNModules.get<RNCheckScanServiceModule>("RNCheckScanService", context).start(JavaOnlyMap.of("geoRegion", "usa"), promise)
        // Robolectric does not start the capture screen; the intent is only recorded on the host's
        // shadow, and the caller opens it.
        return promise to shadowOf(host).nextStartedActivity
    }

    /** Starts the scan from a feature screen; returns the promise and the capture screen it opened. */
    private fun start(): Pair<TestPromise, CheckDepositActivity> = request().let { (promise, intent) -> promise to Screens.open(intent) }

    /** The overlay's bound view [n] (its layout's binding_n, after the six guidelines). */
    private fun overlayView(activity: CheckDepositActivity, n: Int): View =
        (activity.supportFragmentManager.findFragmentByTag("CameraOverlayFragment")!!.view as ViewGroup).getChildAt(5 + n)

    /**
     * The title is bound view 2, which overlayView finds at child 5 + 2 = 7.
     */
    private fun title(activity: CheckDepositActivity) = (overlayView(activity, 2) as TextView).text.toString()

    /**
     * The capture button is bound view 7, which is child 12.
     */
    private fun captureButton(activity: CheckDepositActivity) = overlayView(activity, 7)

    /**
     * Registers camera "0" as back-facing with only continuous-picture auto-focus; tests that skip
     * this capture by hand.
     */
    private fun addAutoFocusCamera() {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(characteristics).set(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES,
            intArrayOf(CameraCharacteristics.CONTROL_AF_MODE_CONTINUOUS_PICTURE))
        shadowOf(app.getSystemService(Context.CAMERA_SERVICE) as CameraManager).addCamera("0", characteristics)
    }

    /**
     * A result passes if its status is success and both images, decoded from Base64 without line
     * wrapping, begin with the JPEG start-of-image marker.
     */
    private fun assertJpegs(result: JavaOnlyMap) {
        assertEquals("success", result.getString("status"))
        listOf("frontImage", "backImage").forEach {
            val bytes = Base64.decode(result.getMap("data")!!.getString(it), Base64.NO_WRAP)
            assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), bytes.take(2))
        }
    }

    @Test
    fun aCameraThatFocusesItselfCapturesTheFrontThenTheBackAndResolvesWithBothImages() {
        addAutoFocusCamera()
        val (promise, activity) = start()
        // With auto-focus available the manual capture button is hidden from the start.
        assertEquals(View.GONE, captureButton(activity).visibility)

        // No click is made: both sides are captured automatically, the promise settles and the
        // screen finishes.
        assertTrue(Screens.runUntil { promise.settled })
        assertJpegs(promise.value as JavaOnlyMap)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anAutoCaptureThatFindsNoCheckIn15SecondsFallsBackToCapturingByHand() {
        val clock = TestScheduler()
        // Delays on the computation scheduler now advance only when the test moves the clock.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            addAutoFocusCamera()
            val (promise, activity) = start()
            // At 14 seconds the fallback has not fired and the capture button is still hidden.
            clock.advanceTimeBy(14, TimeUnit.SECONDS)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(View.GONE, captureButton(activity).visibility)

            // The fifteenth second triggers the fallback: a toast and a visible capture button.
            clock.advanceTimeBy(1, TimeUnit.SECONDS)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(app.getString(R.string.falling_back_manual_mode), ShadowToast.getTextOfLatestToast())
            assertEquals(View.VISIBLE, captureButton(activity).visibility)
            captureButton(activity).performClick()
            assertTrue(Screens.runUntil { title(activity) == "Back of check" })
            // Only the front is captured, so the promise is still open.
            assertFalse(promise.settled)
        } finally {
            // Resetting in finally keeps the swapped scheduler from leaking into other tests even
            // when an assertion fails.
            RxJavaPlugins.reset()
        }
    }

    @Test
    fun withoutAutoFocusEachSideIsCapturedByHand() {
        // No camera is registered, so this runs in manual mode.
        val (promise, activity) = start()
        assertEquals("Front of check", title(activity))

        captureButton(activity).performClick()
        assertTrue(Screens.runUntil { title(activity) == "Back of check" })
        assertFalse(promise.settled)
        // The second click captures the back, which settles the promise.
        captureButton(activity).performClick()

        assertTrue(Screens.runUntil { promise.settled })
        assertJpegs(promise.value as JavaOnlyMap)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aCaptureScreenThatTheSystemRecreatesShowsTheSideToScanAgain() {
        // Built through a controller from the recorded intent so the screen can be recreated;
        // afterwards it again shows the front title.
        val controller = Robolectric.buildActivity(CheckDepositActivity::class.java, request().second).setup()
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Front of check", title(controller.get()))
    }

    @Test
    fun closingAsksBeforeDiscardingAndDiscardResolvesAsCancelled() {
        val (promise, activity) = start()
        // Bound view 1 (child 6) is the close control; it asks before discarding.
        overlayView(activity, 1).performClick()
        Screens.runUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        Screens.runUntil { ShadowDialog.getLatestDialog()?.isShowing == false }
        assertFalse(activity.isFinishing)

        // Back press asks the same question; the positive button discards.
        activity.onBackPressed()
        Screens.runUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // Discarding settles the promise with status cancelled and finishes the screen.
        assertEquals("cancelled", (promise.await().value as JavaOnlyMap).getString("status"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withNoScreenToStartFromTheScanResolvesAsAnError() {
        val promise = TestPromise()
        // Without a React context, the module has no activity to start from and resolves with an
        // error status and this message.
        RNModules.get<RNCheckScanServiceModule>("RNCheckScanService").start(JavaOnlyMap.of("geoRegion", "usa"), promise)
        val result = promise.await().value as JavaOnlyMap
        assertEquals("error", result.getString("status"))
        assertEquals("Activity cannot be null", result.getString("errorMessage"))
    }
}
