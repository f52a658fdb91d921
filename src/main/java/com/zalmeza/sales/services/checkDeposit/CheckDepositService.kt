/*
 * Runs a two-sided check scan. startScan gives each scan a new event handler, resets progress,
 * opens the scan activity and returns progressRelay for callers to observe. Camera and capture
 * events reach resultListener and cameraListener, which update the shared CheckScanProgress,
 * publish to the warning, analytics and torch relays, and post shutdown events. In auto-capture, a
 * failover timer starts when the camera starts and switches to manual capture if no video capture
 * stops it first. setParams must run before the other methods, because it sets the lateinit
 * fields; destroy releases what it set up.
 */
package com.zalmeza.sales.services.checkDeposit

import android.Manifest
import android.app.Activity
import android.util.Log
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.miteksystems.misnap.analyzer.MiSnapAnalyzerResult
import com.miteksystems.misnap.events.OnStartedEvent
import com.miteksystems.misnap.events.OnTorchStateEvent
import com.miteksystems.misnap.events.ShutdownEvent
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.services.checkDeposit.data.CheckDepositConstants
import com.zalmeza.sales.services.checkDeposit.interfaces.CheckDepositEventHandler
import com.zalmeza.sales.services.checkDeposit.interfaces.CheckDepositScanParams
import com.zalmeza.sales.ui.HapticFeedback
import com.zalmeza.sales.ui.checkDeposit.CheckDepositActivity
import com.zalmeza.sales.util.RxTimer
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class CheckDepositService @Inject constructor(private val support: CheckDepositSupport,
                                              private val hapticFeedback: HapticFeedback,
                                              manager: CameraViewManager) {
    /**
     * Set only in setParams. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var scanParams: CheckDepositScanParams
    private lateinit var failoverTimer: RxTimer
    private lateinit var eventHandler: CheckDepositEventHandler
    private lateinit var progress: CheckScanProgress

    private val permissionService = WaveApplication.get().appComponent.permissionService()
    /**
     * Each new CheckScanProgress gets the sides in this order, FRONT then BACK.
     */
    private val checkSides = arrayOf(CheckScanProgress.CheckSide.FRONT, CheckScanProgress.CheckSide.BACK)

    companion object {
        val TAG = CheckDepositService::class.simpleName
        private val FAILOVER_DURATION = RxTimer.Duration(15, TimeUnit.SECONDS)
        private var LOG_TITLE = "Check Deposit:"
        var FULLSCREEN_MODE = true
            private set
    }

    /**
     * A BehaviorRelay replays the latest progress, so a subscriber that arrives after setParams
     * still gets the current state.
     */
    val progressRelay: BehaviorRelay<CheckScanProgress> = BehaviorRelay.create()
    val warningsRelay: PublishRelay<List<MiSnapAnalyzerResult.FrameChecks>> = PublishRelay.create()
    val torchRelay: BehaviorRelay<Boolean> = BehaviorRelay.create()
    val analyticsRelay: PublishRelay<MiSnapAnalyzerResult> = PublishRelay.create()
    val cameraViewManager: CameraViewManager = manager
    /**
     * Setting this to null turns failover off: the let in onCameraStartedEvent then never starts
     * the timer.
     */
    var failOverDuration: RxTimer.Duration? = FAILOVER_DURATION
    /**
     * The setter publishes every change to torchRelay. In this class only onTorchEvent assigns it.
     */
    var torchState = false
        private set(value) {
            field = value
            torchRelay.accept(field)
        }

    /**
     * The returned relay is the same instance for every scan. Only the event handler is new each
     * time.
     */
    fun startScan(params: CheckDepositScanParams, activity: Activity): BehaviorRelay<CheckScanProgress> {
        val scanEventHandler = CheckDepositEventHandlerImpl()
        setParams(params, scanEventHandler)
        activity.startActivity(CheckDepositActivity.newIntent(activity, this.scanParams))
        return progressRelay
    }

    fun setParams(params: CheckDepositScanParams, handler: CheckDepositEventHandler) {
        cameraViewManager.clear()
        this.scanParams = params
        //Its not a good idea to run apps in production mode that allow screen shots.
        if (WaveApplication.isDebugBuild()) {
            this.scanParams.captureSecurity = CheckDepositConstants.CaptureSecurity.ALLOW_SCREEN_SHOTS
        }
        this.eventHandler = handler
        // These registrations are undone in destroy.
        this.eventHandler.addResultListener(resultListener)
        this.eventHandler.addCameraListener(cameraListener)
        this.failoverTimer = RxTimer()
        this.failoverTimer.timerListener = object : RxTimer.TimerListener {
            override fun onTimeElapsed() {
                autoCaptureFailover()
            }
        }
        // A new progress object means a restarted scan begins again from the front side.
        progress = CheckScanProgress(checkSides)
        progressRelay.accept(progress)
    }

    fun destroy() {
        cameraViewManager.clear()
        failoverTimer.destroy()
        eventHandler.removeResultListener(resultListener)
        eventHandler.removeCameraListener(cameraListener)
        eventHandler.destroy()
    }

    /**
     * An exception from the camera check is reported through serviceError and counts as
     * unsupported. For example, an insufficient camera forces MANUAL_CAPTURE.
     */
    fun isAutoCaptureSupported(): Boolean {
        var supported: Boolean
        try {
            supported = support.isCameraSufficientForAutoCapture
        } catch (ex: Exception) {
            serviceError(ex.localizedMessage ?: ex.toString())
            supported = false
        }

        if (!supported) {
            //Fall back to manual capture when the camera can't auto-capture.
            scanParams.captureMode = CheckDepositConstants.CaptureModeType.MANUAL_CAPTURE
        }
        // The mode is posted in both cases, so the handler always learns the final capture mode.
        eventHandler.postSetCaptureModeEvent(scanParams.captureMode)
        return supported
    }

    fun checkPermission(): Array<String> {
        return permissionService.checkPermissions(WaveApplication.context, arrayOf(Manifest.permission.CAMERA))
    }

    fun captureImage() {
        eventHandler.postCaptureFrameEvent()
    }

    /**
     * Example: after FRONT is captured, the next side is BACK, so the side switches and the status
     * resets. After BACK, there is no next side, so the scan completes. Progress is published in
     * both cases.
     */
    fun nextSide() {
        if (progress.getNextScanSide() == null) {
            progress.statusCompleted()
        } else {
            //ATM there are only two sides FRONT & BACK. So if next side is not complete, it has to be BACK
            scanParams.checkSide = CheckScanProgress.CheckSide.BACK
            progress.statusReset()
        }
        progressRelay.accept(progress)
    }

    fun confirmCancel() {
        progress.confirmCancel()
        progressRelay.accept(progress)
    }

    fun cancel() {
        progress.statusCancelled()
        // cancel does not publish progress itself. The shutdown this posts comes back through
        // onCameraShutdownEvent, which publishes it.
        eventHandler.postShutdownEvent(4)
    }

    fun serviceError(message: String) {
        progress.statusError(message)
        progressRelay.accept(progress)
    }

    fun focusCamera() {
        eventHandler.postCameraFocusEvent()
    }

    fun toggleTorch() {
        if (scanParams.torchMode != CheckDepositConstants.TorchModeType.TORCH_HIDE) {
            // This asks for the opposite of the last reported state. torchState only changes when
            // the handler reports an OnTorchStateEvent.
            eventHandler.postTorchStateEvent(CheckDepositEventHandlerImpl.TorchStateEventType.SET, !torchState)
        }
    }

    fun autoCaptureFailover() {
        Log.d(TAG, "$LOG_TITLE Autocapture failover event")
        // With manual mode set, later analyzer results are ignored, because onAnalyzerResultEvent
        // only acts in AUTO_CAPTURE.
        scanParams.captureMode = CheckDepositConstants.CaptureModeType.MANUAL_CAPTURE
        // Stopping the timer keeps the failover from firing again during the same camera session.
        failoverTimer.stop()
        progress.statusFailover()
        eventHandler.postCaptureFailoverEvent()
    }

    private val resultListener = object : CheckDepositEventHandlerImpl.CaptureResultEventListener {
        override fun onCaptureFrameEvent(result: CheckDepositEventHandlerImpl.CaptureFrameResult) {
            // Only these two codes count as a capture; any other code is ignored. SuccessVideo is
            // an automatic capture, so it also stops the failover timer and vibrates. A
            // still-camera capture does neither.
            if (result.resultCode == "SuccessVideo"
                    || result.resultCode == "SuccessStillCamera") {

                if (result.resultCode == "SuccessVideo") {
                    failoverTimer.stop()
                    hapticFeedback.vibrate()
                }

                progress.setScanSideCaptured(result.capturedImage)
                progress.statusScanSuccess()
                // Progress is not published here; onCameraShutdownEvent publishes it when this
                // shutdown arrives.
                eventHandler.postShutdownEvent(0)
            }
        }

        override fun onAnalyzerResultEvent(result: MiSnapAnalyzerResult) {
            if (scanParams.captureMode == CheckDepositConstants.CaptureModeType.AUTO_CAPTURE) {
                // Passed checks clear the warnings with an empty list, and a non-empty failure
                // list replaces them. Any other result leaves the warnings as they were. Every
                // auto-capture result still goes to analytics.
                if (result.errorCode == CheckDepositConstants.CaptureResultError.FRAME_CHECKS_PASSED.code) {
                    warningsRelay.accept(emptyList())
                } else if (result.frameChecksFailed.size > 0) {
                    warningsRelay.accept(result.frameChecksFailed)
                }
                analyticsRelay.accept(result)
            }
        }
    }


    private val cameraListener = object : CheckDepositEventHandlerImpl.CameraEventListener {
        override fun onCameraStartedEvent(event : OnStartedEvent?) {
            failOverDuration?.let {
                // A null event, or manual mode, leaves the timer stopped.
                if (scanParams.captureMode == CheckDepositConstants.CaptureModeType.AUTO_CAPTURE && event != null) {
                    failoverTimer.start(it)
                }
            }
        }

        override fun onCameraShutdownEvent(event: ShutdownEvent) {
            // Publishes on every shutdown, whether posted after a capture (0) or a cancel (4).
            progressRelay.accept(progress)
            if (event.reason == 3) {
                progress.statusReset()
            }
        }

        override fun onTorchEvent(event: OnTorchStateEvent) {
            // Any state other than TORCH_OFF's value counts as on.
            if(event.currentTorchState != CheckDepositConstants.TorchModeType.TORCH_OFF.value) {
                torchState = true
            } else {
                torchState = false
            }
        }
    }
}
