/*
 * Backs the document scan result screen. It reads the scan status from the session's document
 * verification service to pick titles, decide whether retry is offered and log a success event.
 * From construction it observes the given lifecycle, and on destroy it detaches, drops the
 * listener and clears itself. On success, loadAnimation plays the checkmark once through Glide,
 * and the request listener stops the verification service when that animation ends.
 */
package com.zalmeza.sales.ui.documentVerification

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.Target
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.services.amplitude.AmplitudeNativeEvent
import com.zalmeza.sales.services.amplitude.AmplitudeService
import com.zalmeza.sales.services.documents.DocumentVerifyProgress
import com.zalmeza.sales.services.documents.DocumentVerifyService
import com.zalmeza.sales.ui.base.BaseViewModel

class DocumentScanResultViewModel(private val amplitudeService: AmplitudeService,
                                  lifecycle: Lifecycle,
                                  listener: ActionListener) : BaseViewModel(), LifecycleObserver {

    interface ActionListener {
        fun onNavigateBack()
    }

    private var actionListener: ActionListener? = null

    /**
     * Assigned in init only when a user session component exists; otherwise every method that
     * reads it throws UninitializedPropertyAccessException.
     */
    private lateinit var documentVerifyService: DocumentVerifyService

    private val lifecycle: Lifecycle

    private var scanResultSuccess = false
    private var uploadSuccessLabel: String = ""
    private var successLabel: String = ""
    private var errorLabel: String = ""
    /**
     * Computed once in init: true only for ERROR_OCCURRED with retryOnError set; later status
     * changes do not update it.
     */
    var showRetryButton = false
    private var resultSubTitle: String = ""
    private var toolbarTitle: String = ""

    init {
        actionListener = listener
        val resources = WaveApplication.context.resources
        this.lifecycle = lifecycle
        // Registering here lets destroy() receive ON_DESTROY without the screen calling it.
        this.lifecycle.addObserver(this)
        uploadSuccessLabel = resources.getString(R.string.upload_successful_title)
        successLabel = resources.getString(R.string.success_title)
        errorLabel = resources.getString(R.string.error_title)

        val userSessionComponent = WaveApplication.get().userSessionComponent
        if (userSessionComponent != null) {
            documentVerifyService = userSessionComponent.documentVerifyService()

            val scanProgress = documentVerifyService.getScanProgress()
            // An ERROR_OCCURRED status without retryOnError matches neither branch, so it neither
            // shows retry nor tracks an event.
            if (scanProgress.scanStatus == DocumentVerifyProgress.ScanStatus.ERROR_OCCURRED &&
                    scanProgress.retryOnError) {
                showRetryButton = true
            } else if (scanProgress.scanStatus == DocumentVerifyProgress.ScanStatus.UPLOAD_SUCCESSFUL) {
                // The success event carries the document country code and the selected document
                // type's enum name as properties.
                amplitudeService.track(
                        AmplitudeNativeEvent.DOC_VERIFY_SUCCEEDED,
                        amplitudeService.createEventProperties(
                                mapOf(
                                        "business-country" to documentVerifyService.getDocumentCountryCode(),
                                        "id-type" to documentVerifyService.getSelectedDocType().name
                                )
                        )
                )
            }
        }

        resultSubTitle = ""
        toolbarTitle = ""
    }

    /**
     * Re-reads the status on each call, so an error status and any status other than
     * UPLOAD_SUCCESSFUL both yield the error label.
     */
    fun getResultSubTitle(): String {
        if (getScanResultSuccess()) {
            return uploadSuccessLabel
        }
        return errorLabel
    }

    fun getToolbarTitle(): String {
        if (getScanResultSuccess()) {
            return successLabel
        }
        return errorLabel
    }

    /**
     * Only UPLOAD_SUCCESSFUL counts as success; all other statuses, errors included, return false.
     */
    fun getScanResultSuccess(): Boolean {
        if (this.documentVerifyService.getScanProgress().scanStatus.equals(
                        DocumentVerifyProgress.ScanStatus.UPLOAD_SUCCESSFUL)) {
            return true
        }
        return false
    }

    /**
     * Asks the service to rescan before navigating back, so the previous screen sees the reset
     * progress; after destroy the navigation call is skipped.
     */
    val onRetrySelect = View.OnClickListener { v ->
        documentVerifyService.retryScan()
        actionListener?.onNavigateBack()
    }

    fun loadAnimation(imageView: ImageView) {
        // When the scan did not succeed, the image view is left untouched.
        if (getScanResultSuccess()) {
            val target = DrawableImageViewTarget(imageView)
            Glide
                    .with(imageView.context)
                    .load(R.drawable.ani_checkmark)
                    .listener(requestListener as RequestListener<Drawable>)
                    .into(target)
        }
    }

    /**
     * Declared over Any and cast to RequestListener<Drawable> at the call in loadAnimation.
     */
    private val requestListener : RequestListener<Any> = object : RequestListener<Any> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Any?>?, isFirstResource: Boolean): Boolean {
            // Returning false leaves failure handling to Glide's default behaviour for the target.
            return false
        }

        override fun onResourceReady(resource: Any?, model: Any?, target: Target<Any?>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            // Assumes ani_checkmark decodes as a GifDrawable; any other resource type raises
            // ClassCastException.
            val drawable = (resource as GifDrawable)
            drawable.registerAnimationCallback(object: Animatable2Compat.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable) {
                    // Animation has finished playing
                    documentVerifyService.stopService()
                    super.onAnimationEnd(drawable)
                }
            })
            // One loop makes the animation stop after a single pass, which is what lets
            // onAnimationEnd fire and stop the service.
            drawable.setLoopCount(1)
            // Returning false lets Glide still place the drawable into the image view target.
            return false
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        // Clearing the listener first keeps a late retry click from navigating on a destroyed
        // screen.
        actionListener = null
        lifecycle.removeObserver(this)
        onCleared()
    }

    companion object {
        /**
         * Holds the class's fully qualified name.
         */
        val TAG = DocumentScanResultViewModel::class.java.name
    }
}
