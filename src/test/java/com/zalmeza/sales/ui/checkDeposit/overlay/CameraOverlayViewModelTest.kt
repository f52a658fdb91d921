/*
 * Tests CameraOverlayViewModel against the app's check deposit service, set up for auto capture,
 * automatic torch and the USA region. Each test pushes frame warnings or scan progress into the
 * service's relays and reads the view model's observable fields right after, with no looper
 * idling. The view model is given the side's resources and the lifecycle of a set-up activity.
 * After each test service.destroy runs, as the method name says, to leave the event bus.
 */
package com.zalmeza.sales.ui.checkDeposit.overlay

import androidx.appcompat.app.AppCompatActivity
import com.miteksystems.misnap.analyzer.MiSnapAnalyzerResult.FrameChecks
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.services.checkDeposit.CheckDepositEventHandlerImpl
import com.zalmeza.sales.services.checkDeposit.CheckScanProgress
import com.zalmeza.sales.services.checkDeposit.CheckScanProgress.CheckSide
import com.zalmeza.sales.services.checkDeposit.data.CheckDepositConstants
import com.zalmeza.sales.services.checkDeposit.data.CheckDepositScanParamsImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CameraOverlayViewModelTest {
    private val app = WaveApplication.get()
    /**
     * JUnit builds a new test instance per test, so these parameters are applied again before each
     * test's first relay push.
     */
    private val service = app.appComponent.checkDepositService().apply {
        setParams(CheckDepositScanParamsImpl(CheckDepositConstants.CaptureModeType.AUTO_CAPTURE,
            CheckDepositConstants.TorchModeType.TORCH_AUTO, CheckDepositConstants.GeoRegion.USA), CheckDepositEventHandlerImpl())
    }
    private val lifecycle = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().lifecycle

    /**
     * The side bound into CheckDepositResources picks the title and the wrong-document text.
     */
    private fun viewModel(side: CheckSide) =
        CameraOverlayViewModel(service, app.appComponent.amplitudeService(), CheckDepositResources(app.resources, side), lifecycle)

    @After
    fun leaveTheEventBus() = service.destroy()

    @Test
    fun eachSideHasItsTitleAndWrongDocumentWarning() {
        val front = viewModel(CheckSide.FRONT)
        service.warningsRelay.accept(listOf(FrameChecks.WRONG_DOCUMENT))
        assertEquals("Front of check", front.titleText.get())
        assertEquals(app.getString(R.string.frame_check_wrong_document_front), front.warningText.get())
        // The front view model is destroyed before the back one is built on the same relays.
        front.destroy()

        val back = viewModel(CheckSide.BACK)
        service.warningsRelay.accept(listOf(FrameChecks.WRONG_DOCUMENT))
        assertEquals("Back of check", back.titleText.get())
        assertEquals(app.getString(R.string.frame_check_wrong_document_back), back.warningText.get())
    }

    @Test
    fun theFirstFailedCheckIsShownAndHeldAgainstLaterWarnings() {
        val viewModel = viewModel(CheckSide.FRONT)
        // An empty warning list shows no warning.
        service.warningsRelay.accept(emptyList())
        assertFalse(viewModel.showWarning.get())

        // Of GLARE and SHARPNESS the first, GLARE, is shown, and the later SHARPNESS-only list
        // does not replace it.
        service.warningsRelay.accept(listOf(FrameChecks.GLARE, FrameChecks.SHARPNESS))
        service.warningsRelay.accept(listOf(FrameChecks.SHARPNESS))
        assertTrue(viewModel.showWarning.get())
        assertEquals(app.getString(R.string.frame_check_glare), viewModel.warningText.get())
    }

    @Test
    fun aSuccessfulScanLocksTheControls() {
        val viewModel = viewModel(CheckSide.FRONT)
        // Progress for a two-sided scan marked successful.
        val scanned = CheckScanProgress(arrayOf(CheckSide.FRONT, CheckSide.BACK)).apply { statusScanSuccess() }
        service.progressRelay.accept(scanned)
        assertTrue(viewModel.isComplete.get())

        viewModel.onCloseClick.onClick(null)
        // Close after completion asks for no cancel: the relay still holds the very progress
        // object pushed above.
        assertSame("no cancel asked", scanned, service.progressRelay.value)
    }
}
