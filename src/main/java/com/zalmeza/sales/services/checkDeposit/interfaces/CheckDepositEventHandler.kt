/*
 * Declares the contract between the check-deposit capture screens and the capture library's event
 * traffic. Callers register camera and result listeners, and each add has a matching remove. The
 * on* methods take library events in, and the post* methods send requests back out: capture, mode
 * change, torch, focus, failover and shutdown. destroy ends the handler's use.
 */
package com.zalmeza.sales.services.checkDeposit.interfaces

import com.miteksystems.misnap.analyzer.MiSnapAnalyzerResult
import com.miteksystems.misnap.events.CaptureCurrentFrameEvent
import com.miteksystems.misnap.events.OnCaptureModeChangedEvent
import com.miteksystems.misnap.events.OnCapturedFrameEvent
import com.miteksystems.misnap.events.OnStartedEvent
import com.miteksystems.misnap.events.OnTorchStateEvent
import com.miteksystems.misnap.events.ScaledPreviewSizeStickyEvent
import com.miteksystems.misnap.events.SetCaptureModeEvent
import com.miteksystems.misnap.events.ShutdownEvent
import com.zalmeza.sales.services.checkDeposit.CheckDepositEventHandlerImpl
import com.zalmeza.sales.services.checkDeposit.data.CheckDepositConstants

/**
 * Receives capture-library events through the on* methods and issues requests through the post*
 * methods.
 */
interface CheckDepositEventHandler {
    /**
     * Both listener types are nested in CheckDepositEventHandlerImpl, so this interface depends on
     * that implementation class.
     */
    fun addCameraListener(listener: CheckDepositEventHandlerImpl.CameraEventListener)
    fun addResultListener(listener: CheckDepositEventHandlerImpl.CaptureResultEventListener)
    fun removeCameraListener(listener: CheckDepositEventHandlerImpl.CameraEventListener)
    fun removeResultListener(listener: CheckDepositEventHandlerImpl.CaptureResultEventListener)
    fun onCaptureCurrentFrameEvent(event: CaptureCurrentFrameEvent)
    fun onCapturedFrameEvent(event: OnCapturedFrameEvent)
    fun onScaledPreviewEvent(event: ScaledPreviewSizeStickyEvent)
    fun onAnalyzerResultEvent(event: MiSnapAnalyzerResult)
    fun onCameraStartedEvent(event: OnStartedEvent)
    fun onSetCaptureModeEvent(event: SetCaptureModeEvent)
    fun onShutdownEventEvent(event: ShutdownEvent)
    fun onTorchEvent(event: OnTorchStateEvent)
    /**
     * Takes the capture-mode-changed notification, while onSetCaptureModeEvent takes the request
     * to set a mode.
     */
    fun onEvent(event: OnCaptureModeChangedEvent)
    fun postCaptureFrameEvent()
    fun postSetCaptureModeEvent(captureMode: CheckDepositConstants.CaptureModeType)
    /**
     * message defaults to an empty string, so callers may pass only the reason code.
     */
    fun postShutdownEvent(reason: Int, message: String = "")
    /**
     * turnOn defaults to true, so a call that names only the event type passes true.
     */
    fun postTorchStateEvent(eventType: CheckDepositEventHandlerImpl.TorchStateEventType, turnOn: Boolean = true)
    fun postCameraFocusEvent()
    fun postCaptureFailoverEvent()
    fun destroy()
}
