/*
 * Bridges the MiSnap camera's EventBus traffic and the app. The post methods send capture, mode,
 * torch, focus and shutdown commands onto the default bus, and the @Subscribe methods take the
 * camera's replies and fan them out to two listener lists. Construction registers with the bus at
 * once, and events flow until destroy empties both lists and unregisters. The instance stays
 * registered while it posts, so it also receives its own CaptureCurrentFrameEvent,
 * SetCaptureModeEvent and ShutdownEvent. The first two end in no-ops, while shutdowns reach the
 * camera listeners.
 */
package com.zalmeza.sales.services.checkDeposit

import android.graphics.Point
import com.miteksystems.misnap.analyzer.MiSnapAnalyzerResult
import com.miteksystems.misnap.events.AutoFocusOnceEvent
import com.miteksystems.misnap.events.CaptureCurrentFrameEvent
import com.miteksystems.misnap.events.OnCaptureModeChangedEvent
import com.miteksystems.misnap.events.OnCapturedFrameEvent
import com.miteksystems.misnap.events.OnStartedEvent
import com.miteksystems.misnap.events.OnTorchStateEvent
import com.miteksystems.misnap.events.ScaledPreviewSizeStickyEvent
import com.miteksystems.misnap.events.SetCaptureModeEvent
import com.miteksystems.misnap.events.ShutdownEvent
import com.miteksystems.misnap.events.TorchStateEvent
import com.zalmeza.sales.services.checkDeposit.data.CheckDepositConstants
import com.zalmeza.sales.services.checkDeposit.interfaces.CheckDepositEventHandler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CheckDepositEventHandlerImpl :
    CheckDepositEventHandler {

    private val eventBus = EventBus.getDefault()
    private val cameraListeners: MutableList<CameraEventListener> = mutableListOf()
    private val resultListeners: MutableList<CaptureResultEventListener> = mutableListOf()

    /**
     * Registering here makes the subscribers live as soon as the object exists. Any sticky
     * ScaledPreviewSizeStickyEvent already on the bus is delivered during this call.
     */
    init {
        eventBus.register(this)
    }

    override fun destroy() {
        cameraListeners.clear()
        resultListeners.clear()

        // The check keeps a second destroy call from asking the bus to unregister an object it no
        // longer holds.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this)
        }
    }

    override fun postCaptureFrameEvent() {
        eventBus.post(CaptureCurrentFrameEvent())
    }

    /**
     * Switches the session to manual capture first, then posts a shutdown with reason 3. Camera
     * listeners see that shutdown through onShutdownEventEvent.
     */
    override fun postCaptureFailoverEvent() {
        eventBus.post(
            SetCaptureModeEvent(
                CheckDepositConstants.CaptureModeType.MANUAL_CAPTURE.value
            )
        )
        eventBus.post(
            ShutdownEvent(
                3
            )
        )
    }

    override fun postShutdownEvent(reason: Int, message: String) {
        eventBus.post(
            ShutdownEvent(
                reason,
                message
            )
        )
    }

    /**
     * A GET event carries only the function name and ignores turnOn. Any other type, which is only
     * SET here, also sends turnOn.
     */
    override fun postTorchStateEvent(eventType: TorchStateEventType, turnOn: Boolean) {
        if (eventType == TorchStateEventType.GET) {
            eventBus.post(
                TorchStateEvent(
                    eventType.functionName
                )
            )
        } else {
            eventBus.post(
                TorchStateEvent(
                    eventType.functionName,
                    turnOn
                )
            )
        }
    }

    override fun postSetCaptureModeEvent(type: CheckDepositConstants.CaptureModeType) {
        eventBus.post(SetCaptureModeEvent(type.value))
    }

    override fun postCameraFocusEvent() {
        eventBus.post(AutoFocusOnceEvent())
    }

    /**
     * Holds the fields read from one captured frame's return intent. Because this is a data class,
     * equality on capturedImage compares the array reference, not its bytes.
     */
    public data class CaptureFrameResult(
        val capturedImage: ByteArray,
        val fourCorners: ArrayList<Point>,
        val mibiData: String,
        val resultCode: String,
        val imageQuality: Int,
        val warnings: ArrayList<String>
    )

    public interface CameraEventListener {
        fun onCameraStartedEvent(event: OnStartedEvent?)
        fun onCameraShutdownEvent(event: ShutdownEvent)
        fun onTorchEvent(event: OnTorchStateEvent)
    }

    public interface CaptureResultEventListener {
        fun onCaptureFrameEvent(result: CaptureFrameResult)
        fun onAnalyzerResultEvent(result: MiSnapAnalyzerResult)
    }

    public enum class TorchStateEventType(val functionName: String) {
        GET("GET"),
        SET("SET"),
    }

    @Subscribe
    override fun onCaptureCurrentFrameEvent(event: CaptureCurrentFrameEvent) {
        // no-op
    }

    /**
     * Sticky, so the most recent scaled preview size posted before registration is still
     * delivered.
     */
    @Subscribe(sticky = true)
    override fun onScaledPreviewEvent(event: ScaledPreviewSizeStickyEvent) {
        // no-op
    }

    @Subscribe
    override fun onSetCaptureModeEvent(event: SetCaptureModeEvent) {
        // no-op
    }

    @Subscribe
    override fun onEvent(event: OnCaptureModeChangedEvent) {
        // no-op
    }

    @Subscribe
    override fun onCameraStartedEvent(event: OnStartedEvent) {
        cameraListeners.forEach { listener -> listener.onCameraStartedEvent(event) }
    }

    @Subscribe
    override fun onShutdownEventEvent(event: ShutdownEvent) {
        cameraListeners.forEach { listener -> listener.onCameraShutdownEvent(event) }
    }

    @Subscribe
    override fun onCapturedFrameEvent(event: OnCapturedFrameEvent) {

        // event results
        val intent = event.returnIntent
        // Each extra is read by its key. The locals are declared non-null, so a missing picture,
        // corners, MIBI data, result code or warnings extra makes its assignment throw before any
        // listener is called.
        val resultImage: ByteArray = intent.getByteArrayExtra("com.miteksystems.misnap.PICTURE")
        val resultFourCorners: ArrayList<Point> = intent.getParcelableArrayListExtra(
            "com.miteksystems.misnap.FourCorners")

        val resultMibiData: String = intent.getStringExtra("com.miteksystems.misnap.MIBI_DATA")
        val resultMiSnapResultsCode: String = intent.getStringExtra("com.miteksystems.misnap.ResultCode")

        // Quality falls back to 0 when the intent has no quality extra.
        val resultImageQuality = intent.getIntExtra("com.miteksystems.misnap.QUALITY", 0)
        val resultMiSnapWarnings: ArrayList<String> = intent.getStringArrayListExtra("MiSnapResultWarnings")

        val capturedFrame = CaptureFrameResult(
            resultImage,
            resultFourCorners,
            resultMibiData,
            resultMiSnapResultsCode,
            resultImageQuality,
            resultMiSnapWarnings
        )

        // With default @Subscribe options, the listeners run on whatever thread posted the
        // OnCapturedFrameEvent.
        resultListeners.forEach { listener -> listener.onCaptureFrameEvent(capturedFrame)}
    }

    @Subscribe
    override fun onTorchEvent(event: OnTorchStateEvent) {
        cameraListeners.forEach { listener -> listener.onTorchEvent(event) }
    }

    @Subscribe
    override fun onAnalyzerResultEvent(result: MiSnapAnalyzerResult) {
        resultListeners.forEach { listener -> listener.onAnalyzerResultEvent(result)}
    }

    // listener wrappers
    override fun addCameraListener(listener: CameraEventListener) {
        // Adding a listener already in the list does nothing, so each listener is notified at most
        // once per event. Removal likewise ignores listeners that are not in the list.
        if (!cameraListeners.contains(listener)) {
            cameraListeners.add(listener)
        }
    }

    override fun removeCameraListener(listener: CameraEventListener) {
        if (cameraListeners.contains(listener)) {
            cameraListeners.remove(listener)
        }
    }

    override fun addResultListener(listener: CaptureResultEventListener) {
        if (!resultListeners.contains(listener)) {
            resultListeners.add(listener)
        }
    }

    override fun removeResultListener(listener: CaptureResultEventListener) {
        if (resultListeners.contains(listener)) {
            resultListeners.remove(listener)
        }
    }

}
