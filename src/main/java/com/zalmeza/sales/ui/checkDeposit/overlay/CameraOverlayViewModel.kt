/*
 * Drives the overlay shown over the check-scanning camera. It subscribes to the deposit service's
 * relays for warnings, torch state, frame analysis and scan progress, and republishes them as
 * observable fields the layout binds to. Button listeners pass capture, close, torch and focus
 * requests to the service, but only until a scan succeeds and sets isComplete. On success it loads
 * a one-shot success animation, and when that animation ends it asks the service for the next
 * check side. Subscriptions are added to the base class's disposable, and teardown runs from
 * destroy on the lifecycle's ON_DESTROY event.
 */
package com.zalmeza.sales.ui.checkDeposit.overlay

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.vectordrawable.graphics.drawable.Animatable2Compat

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.miteksystems.misnap.analyzer.MiSnapAnalyzerResult
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.services.amplitude.AmplitudeService
import com.zalmeza.sales.services.checkDeposit.CameraViewManager
import com.zalmeza.sales.services.checkDeposit.CheckDepositService
import com.zalmeza.sales.services.checkDeposit.CheckScanProgress
import com.zalmeza.sales.services.checkDeposit.data.CheckDepositConstants
import com.zalmeza.sales.ui.ScreenManager
import com.zalmeza.sales.ui.base.BaseViewModel
import com.zalmeza.sales.ui.widget.databinding.ImageViewAnimationLoader
import com.zalmeza.sales.util.RxTimer

import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

class CameraOverlayViewModel(private val checkDepositService: CheckDepositService,
                             private val amplitudeService: AmplitudeService,
                             private val vmResources: CheckDepositResources,
                             private val lifecycle: Lifecycle) : BaseViewModel(),
    LifecycleObserver, CameraViewManager.CameraViewListener {

    /**
     * Set only in destroy. The success animation's end callback checks it so that nextSide is not
     * requested after teardown.
     */
    private var isDestroyed = false;

    companion object {
        val TAG = CameraOverlayViewModel::class.java.name!!
        /**
         * A warning stays visible for two seconds, and new warnings that arrive while the timer
         * runs are dropped.
         */
        private val warningTimerDuration = RxTimer.Duration(2, TimeUnit.SECONDS)
    }

    /**
     * Read once from scanParams at construction. Nothing in this class updates it afterwards.
     */
    var captureMode = ObservableField<CheckDepositConstants.CaptureModeType>(checkDepositService.scanParams.captureMode)

    var titleText = ObservableField<String>()

    var isTorchOn = ObservableBoolean()

    var torchMode = ObservableField<CheckDepositConstants.TorchModeType>(checkDepositService.scanParams.torchMode)

    var warningText = ObservableField<String>()

    var showWarning = ObservableBoolean()

    /**
     * Becomes true on SCAN_SUCCESS and is never reset here. All four click listeners do nothing
     * once it is true.
     */
    var isComplete = ObservableBoolean(false)

    var loadAnimation =
        ObservableField<ImageViewAnimationLoader>(ImageViewAnimationLoader())
        private set

    /**
     * When the timer elapses it hides the warning, and setWarnings then accepts the next one.
     */
    private val warningTimer =
        RxTimer(object : RxTimer.TimerListener {
            override fun onTimeElapsed() {
                showWarning.set(false)
            }

        })

    /**
     * The one instance that OnMarginChanged mutates and republishes through cameraLayoutParams.
     */
    private val layoutParams = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT
    )

    /**
     * drawGuidelines casts this to GradientDrawable, so the drawable resource must inflate to that
     * type or the cast throws.
     */
    val guidelineDrawable = ObservableField<Drawable>(
        ContextCompat.getDrawable(
            WaveApplication.context,
            R.drawable.rounded_outline_white
        )
    )

    var cameraLayoutParams = ObservableField<FrameLayout.LayoutParams>(layoutParams)

    // Plays the success animation once, then moves on to the next check side
    private val requestListener = object : RequestListener<Any> {
        override fun onResourceReady(
            resource: Any?,
            model: Any?,
            target: Target<Any>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            (resource as GifDrawable).let {
                it.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                    override fun onAnimationEnd(drawable: Drawable?) {
                        if (!isDestroyed) {
                            checkDepositService.nextSide()
                        }
                        super.onAnimationEnd(drawable)
                    }
                })
                // A single loop lets the animation finish so that onAnimationEnd can fire and move
                // the flow on.
                it.setLoopCount(1)
            }
            // Returning false lets Glide go on to deliver the resource to its target as usual.
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Any>?,
            isFirstResource: Boolean
        ): Boolean {
            // On a failed load Glide's normal failure handling runs, and nextSide is never called
            // from here.
            return false
        }
    }

    var onCaptureClick = View.OnClickListener {
        if (!isComplete.get()) {
            checkDepositService.captureImage()
            // geProperties is called as named. The submitted event records the same deposit and
            // capture types as the success event below.
            val props = checkDepositService.scanParams.geProperties()
            amplitudeService.track(
                props.getNativeEventSubmitted(),
                amplitudeService.createEventProperties(
                    mapOf(
                        "deposit-type" to props.getDepositType(),
                        "capture-type" to props.getCaptureMode()
                    )
                )
            )
        }
    }

    var onCloseClick = View.OnClickListener {
        if (!isComplete.get()) {
            checkDepositService.confirmCancel()
        }
    }

    var onTorchClick = View.OnClickListener {
        if (!isComplete.get()) {
            checkDepositService.toggleTorch()
        }
    }

    var onFocusClick = View.OnClickListener {
        if (!isComplete.get()) {
            checkDepositService.focusCamera()
        }
    }

    init {
        titleText.set(vmResources.checkSideTitle)

        lifecycle.addObserver(this)

        checkDepositService.warningsRelay
            .subscribe({
                this.setWarnings(it)
            }, { error ->
                Log.e(TAG, error.localizedMessage)
                // Each relay error is logged and recorded to Crashlytics. Under Rx rules, that
                // relay's subscription ends after the error.
                error.let { FirebaseCrashlytics.getInstance().recordException(it) }
            }).addTo(disposable)

        checkDepositService.torchRelay
            .subscribe({
                isTorchOn.set(it)
            }, { error ->
                Log.e(TAG, error.localizedMessage)
                error.let { FirebaseCrashlytics.getInstance().recordException(it) }
            }).addTo(disposable)

        checkDepositService.analyticsRelay
            .subscribe({
                drawGuidelines(it)
            }, { error ->
                Log.e(TAG, error.localizedMessage)
                error.let { FirebaseCrashlytics.getInstance().recordException(it) }
            }).addTo(disposable)

        checkDepositService.progressRelay.subscribe({
            // Only SCAN_SUCCESS is acted on, and every other scan status is ignored.
            if (it.getScanStatus() == CheckScanProgress.ScanStatus.SCAN_SUCCESS) {
                isComplete.set(true)
                loadAnimation.set(
                    ImageViewAnimationLoader(
                        vmResources.successResourceId,
                        requestListener
                    )
                )

                val props = checkDepositService.scanParams.geProperties()
                amplitudeService.track(
                    props.getNativeEventSucceeded(),
                    amplitudeService.createEventProperties(
                        mapOf(
                            "deposit-type" to props.getDepositType(),
                            "capture-type" to props.getCaptureMode()
                        )
                    )
                )
            }
        }, { error ->
            Log.e(TAG, error.localizedMessage)
            // Progress errors are passed to the service, using the localized message or, when it
            // is null, the error's toString.
            checkDepositService.serviceError(error.localizedMessage ?: error.toString())
        }).addTo(disposable)

        checkDepositService.cameraViewManager.addListener(this)
    }

    private fun drawGuidelines(result: MiSnapAnalyzerResult) {
        // The MIN_PADDING frame check picks the stroke colour: transparent green when it passes
        // and transparent white otherwise. The stroke is 3 dp, converted to pixels.
        val isRectMatched = result.getCheckPassed(MiSnapAnalyzerResult.FrameChecks.MIN_PADDING)
        (guidelineDrawable.get() as GradientDrawable).let {
            val strokeWidth = ScreenManager.dipToPixel(3)
            val strokeColor = if (isRectMatched) {
                ContextCompat.getColor(WaveApplication.context, R.color.transparent_green)
            } else {
                ContextCompat.getColor(WaveApplication.context, R.color.transparent_white)
            }
            it.setStroke(strokeWidth, strokeColor)
        }

        guidelineDrawable.set((guidelineDrawable.get() as GradientDrawable))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        // Set first so that an animation ending during teardown cannot call nextSide.
        this.isDestroyed = true
        warningTimer.destroy()
        // The base view model's onCleared is called directly here rather than by a ViewModelStore.
        onCleared()
        lifecycle.removeObserver(this)
    }

    private fun setWarnings(frames: List<MiSnapAnalyzerResult.FrameChecks>) {
        // Example: warnings at 0 s and 1 s mean only the first is shown. A warning at 2.5 s is
        // shown, because the two-second timer has stopped by then.
        if (!warningTimer.isRunning) {
            if (frames.size > 0) {
                // Only the first frame check is shown. If no resource text matches it, the
                // previous warningText stays, but the warning is still made visible.
                findFrameCheckText(frames[0])?.let { warningText.set(it) }
                showWarning.set(true)
                warningTimer.start(warningTimerDuration)
            }
        }
    }

    private fun findFrameCheckText(frameCheck: MiSnapAnalyzerResult.FrameChecks): String? {
        // The first resource whose frameCheck equals the argument supplies the text. The result is
        // null when none matches.
        return vmResources.frameCheckList.firstOrNull { it: CheckDepositResources.FrameCheckResource -> it.frameCheck == frameCheck }
            ?.text
    }

    override fun OnMarginChanged(left: Int, right: Int, top: Int, bottom: Int) {
        // Only the left and right margins are applied, and the top and bottom arguments are
        // ignored.
        layoutParams.leftMargin = left
        layoutParams.rightMargin = right
        cameraLayoutParams.set(layoutParams)
        // set with the same instance does not notify under ObservableField's equality check, so
        // notifyChange forces bound views to apply the new margins.
        cameraLayoutParams.notifyChange()
    }

}
