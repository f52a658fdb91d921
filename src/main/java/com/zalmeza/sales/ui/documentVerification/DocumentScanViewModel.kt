/*
 * Drives the scanning screen for one side of an identity document. It forwards lifecycle events to
 * the scan service, chooses which of three sub-views is shown, and copies camera capabilities and
 * texts into observable fields for data binding. The owner calls scanDocument with the SDK scan
 * and confirmation views. The service then reports progress through onDocumentScanProgress, which
 * switches views, completes the scan or hands control back through the ActionListener. Each view
 * switch can also send an analytics event tagged with the country and document type.
 */
package com.zalmeza.sales.ui.documentVerification

import android.view.View
import android.widget.FrameLayout
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.ixrerex.core.data.document.ScanSide
import com.ixrerex.nv.custom.NetverifyCustomConfirmationView
import com.ixrerex.nv.custom.NetverifyCustomScanView
import com.ixrerex.nv.data.document.NVDocumentType
import com.ixrerex.sdk.custom.SDKNotConfiguredException
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.services.amplitude.AmplitudeNativeEvent
import com.zalmeza.sales.services.amplitude.AmplitudeService
import com.zalmeza.sales.services.documents.DocumentVerifyProgress
import com.zalmeza.sales.services.documents.DocumentVerifyService
import com.zalmeza.sales.services.documents.ProgressNotification
import com.zalmeza.sales.services.documents.interfaces.DocumentScanService
import com.zalmeza.sales.services.documents.models.DocumentCountry
import com.zalmeza.sales.ui.ScreenManager
import com.zalmeza.sales.ui.base.BaseViewModel
import com.zalmeza.sales.ui.documents.DocumentVerifyTextResources

class DocumentScanViewModel(
    private val documentVerifyService: DocumentScanService,
    private val amplitudeService: AmplitudeService,
    private val lifecycle: Lifecycle,
    private val scanSide: ScanSide,
    listener: ActionListener
) : BaseViewModel(), LifecycleObserver, ProgressNotification.DocumentServiceListener {

    val modeId: Int = 0

    var showNoBarcodeButton: ObservableBoolean = ObservableBoolean(false)
    var showToggleFlash: MutableLiveData<Boolean> = MutableLiveData(false)
    var showSwitchCamera: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Cached from scanDocument so that returning to SCAN_VIEW can show the flash and camera
     * buttons again after CONFIRM_VIEW or IN_PROGRESS_VIEW hid them.
     */
    private var scanHasFlash: Boolean? = false
    private var scanHasMultipleCameras: Boolean? = false
    /**
     * Starts with the alignment hint. The init block replaces it with the barcode hint for the
     * back side, and onNoBarcode puts the alignment hint back.
     */
    var descText: ObservableField<String> = ObservableField(documentVerifyService.getTextResources().descAlign)
        private set

    /**
     * Set to null in destroy; every callback checks for null before use, so nothing reaches the
     * owner after destruction.
     */
    private var actionListener: ActionListener?
    private val scanViewTitle: String
    private val confirmViewTitle: String
    var toolbarTitle: MutableLiveData<String>
    var currentViewType: ObservableField<DocumentScanViewType> = ObservableField(DocumentScanViewType.SCAN_VIEW)

    enum class DocumentScanViewType {
        SCAN_VIEW,
        CONFIRM_VIEW,
        IN_PROGRESS_VIEW
    }

    interface ActionListener {
        fun onConfirmPhoto()
        fun onNavigateToResults()
    }

    /**
     * Only SCAN_VIEW restores the cached flash and camera flags; the other two views hide both
     * buttons and share the confirmation title.
     */
    fun setViewType(viewType: DocumentScanViewType) {
      currentViewType.set(viewType)
      when (viewType) {
        DocumentScanViewType.SCAN_VIEW -> {
          toolbarTitle.value = scanViewTitle
          showToggleFlash.value = scanHasFlash
          showSwitchCamera.value = scanHasMultipleCameras
        }
        DocumentScanViewType.CONFIRM_VIEW -> {
          toolbarTitle.value = confirmViewTitle
          showToggleFlash.value = false
          showSwitchCamera.value = false
        }
        DocumentScanViewType.IN_PROGRESS_VIEW -> {
          toolbarTitle.value = confirmViewTitle
          showToggleFlash.value = false
          showSwitchCamera.value = false
        }
      }
      trackEventByViewType(viewType)
    }

    /**
     * Only three combinations produce an event: front scan, front confirm and back scan. Back
     * confirm and any IN_PROGRESS_VIEW send nothing.
     */
    fun trackEventByViewType(viewType: DocumentScanViewType) {
      var event: AmplitudeNativeEvent? = null
      when {
        scanSide.equals(ScanSide.FRONT) && viewType.equals(DocumentScanViewType.SCAN_VIEW) -> {
          event = AmplitudeNativeEvent.DOC_VERIFY_SCAN_FRONT_SEEN
        }
        scanSide.equals(ScanSide.FRONT) && viewType.equals(DocumentScanViewType.CONFIRM_VIEW) -> {
          event = AmplitudeNativeEvent.DOC_VERIFY_CONFIRM_FRONT_SEEN
        }
        scanSide.equals(ScanSide.BACK) && viewType.equals(DocumentScanViewType.SCAN_VIEW) -> {
          event = AmplitudeNativeEvent.DOC_VERIFY_SCAN_BACK_SEEN
        }
      }
      if (event != null) { trackEvent(event) }
    }

    fun trackEvent(event: AmplitudeNativeEvent) {
      // A null country code or document type becomes an empty string, so both keys are always
      // present in the properties.
      val props: MutableMap<String, String> = mutableMapOf(
        Pair("business-country", documentVerifyService.getDocumentCountryCode() ?: ""),
        Pair("id-type", documentVerifyService.getSelectedDocType()?.name ?: ""),
      )
      amplitudeService.track(event, amplitudeService.createEventProperties(props))
    }

    /**
     * Recomputed on each read from the selected type: a passport gets 350x350 dp, and any other
     * type gets 350x200 dp.
     */
    val confirmViewLayoutParams: FrameLayout.LayoutParams
      get() {
        val params: FrameLayout.LayoutParams
        if (documentVerifyService.getSelectedDocType() == NVDocumentType.PASSPORT) {
          params = FrameLayout.LayoutParams(
            ScreenManager.dipToPixel(350),
            ScreenManager.dipToPixel(350)
          )
        } else {
          params = FrameLayout.LayoutParams(
            ScreenManager.dipToPixel(350),
            ScreenManager.dipToPixel(200)
          )
        }
        return params
    }

    /**
     * The getter ignores the backing field and rebuilds the text on every read. It needs a
     * selected document type, because the !! on the next line throws otherwise. For the front of a
     * non-passport type, the result is frontOf, a space, then the localized name.
     */
    var documentTypeText: String = ""
      get() {
      val docText: String = documentVerifyService.getSelectedDocType()!!.getLocalizedName(WaveApplication.context)
      var text = if (documentVerifyService.getSelectedDocType() == NVDocumentType.PASSPORT) {
        docText
      } else {
        val textResources: DocumentVerifyTextResources = documentVerifyService.getTextResources()
        if (scanSide.equals(ScanSide.FRONT)) {
          textResources.frontOf + " " + docText
        } else {
          textResources.backOf + " " + docText
        }
      }

      return text
    }
      private set

    /**
     * Empty for passports. If the scan progress reports a next side, the format gets
     * scanSide.partNumber + 1; for example, partNumber 1 gives 2. If there is no next side, or no
     * progress at all, it gets 1.
     */
    var stepText: String = ""
      get() {
      var text = ""
      if (documentVerifyService.getSelectedDocType() != NVDocumentType.PASSPORT) {
        val textFormat = documentVerifyService.getTextResources().stepXof2
        if (documentVerifyService.getScanProgress()?.getNextScanSide() != null) {
          text = String.format(textFormat, scanSide.partNumber + 1)
        } else {
          text = String.format(textFormat, 1)
        }
      }
      return text
    }
      private set

    /**
     * The view model registers itself as a lifecycle observer, so the owner does not have to
     * forward resume, pause or destroy.
     */
    init {
        actionListener = listener
        scanViewTitle = documentVerifyService.getTextResources().scanViewTitle
        confirmViewTitle = documentVerifyService.getTextResources().confirmViewTitle
        if (scanSide.equals(ScanSide.BACK)) {
            descText.set(documentVerifyService.getTextResources().descBarcode)
        }
        lifecycle.addObserver(this)

        toolbarTitle = MutableLiveData(scanViewTitle)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    @Throws(SDKNotConfiguredException::class)
    fun resume() {
        // The listener is added before the scan resumes, so progress the resumed scan reports can
        // reach this object.
        documentVerifyService.addListener(this)
        documentVerifyService.resumeScan()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    @Throws(SDKNotConfiguredException::class)
    fun pause() {
        // The listener is removed first, so progress callbacks stop while the screen is paused.
        documentVerifyService.removeListener(this)
        documentVerifyService.pauseScan()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        // This drops the owner callback and stops lifecycle events, then runs the base class
        // cleanup.
        actionListener = null
        lifecycle.removeObserver(this)
        onCleared()
    }


    /**
     * Country changes are deliberately ignored on this screen.
     */
    override fun onCountryChanged(country: DocumentCountry) {

    }

    fun scanDocument(
        netverifyCustomScanView: NetverifyCustomScanView,
        netverifyCustomConfirmationView: NetverifyCustomConfirmationView
    ) {
        // The service starts scanning this side into the given SDK views and returns the device's
        // flash and camera capabilities.
        val scanSettings: DocumentVerifyService.DocumentScanSettings = documentVerifyService.scanDocument(
            scanSide,
            netverifyCustomScanView,
            netverifyCustomConfirmationView
        )
        scanHasFlash = scanSettings.hasFlash
        scanHasMultipleCameras = scanSettings.hasMultipleCameras
        showToggleFlash.value = scanHasFlash
        showSwitchCamera.value = scanHasMultipleCameras
        // The no-barcode button is offered only on the back side, and only when the service
        // reports a fallback.
        if (scanSide.equals(ScanSide.BACK) && documentVerifyService.isFallbackAvailable()) {
            showNoBarcodeButton?.set(true)
        } else {
            showNoBarcodeButton?.set(false)
        }
    }

    /**
     * After confirming, the owner is notified only if another side is still to be scanned. When no
     * side remains, navigation comes from the progress callback instead.
     */
    var onConfirmSelected: View.OnClickListener = View.OnClickListener {
      trackEvent(AmplitudeNativeEvent.DOC_VERIFY_CONFIRM_FRONT_CONTINUE)
      documentVerifyService.confirmScan()
      if (documentVerifyService.getScanProgress()?.getNextScanSide() != null) {
        if (actionListener != null) actionListener!!.onConfirmPhoto()
      }
    }

    /**
     * Going back to SCAN_VIEW also restores the camera buttons and re-sends the scan-seen event.
     */
    var onRetakePhoto: View.OnClickListener = View.OnClickListener {
      trackEvent(AmplitudeNativeEvent.DOC_VERIFY_CONFIRM_FRONT_RETAKE)
      documentVerifyService.retryScan()
      setViewType(DocumentScanViewType.SCAN_VIEW)
    }

    /**
     * Ignored unless the flash button is currently shown. The !! requires the LiveData to hold a
     * value.
     */
    fun toggleFlash() {
        if (showToggleFlash.value!!) {
            documentVerifyService.toggleFlash()
        }
    }

    /**
     * Same guard as toggleFlash, using the camera-switch flag.
     */
    fun switchCamera() {
        if (showSwitchCamera.value!!) {
            documentVerifyService.switchCamera()
        }
    }

    /**
     * Hides the button, restores the alignment hint and asks the service to scan without the
     * barcode.
     */
    var onNoBarcode: View.OnClickListener = View.OnClickListener {
      showNoBarcodeButton.set(false)
      descText.set(documentVerifyService.getTextResources().descAlign)
      documentVerifyService.barcodeFallback()
    }

    /**
     * Progress with no next side always moves to IN_PROGRESS_VIEW first, before the status is
     * examined.
     */
    override fun onDocumentScanProgress(documentVerifyProgress: DocumentVerifyProgress) {
        val nextScanSide = documentVerifyProgress.getNextScanSide()
        if (nextScanSide == null) {
            setViewType(DocumentScanViewType.IN_PROGRESS_VIEW)
        }

        // A successful upload or an error both hand control to the owner for the results screen. A
        // completed scan is finalized through the service.
        if (documentVerifyProgress.scanStatus.equals(DocumentVerifyProgress.ScanStatus.UPLOAD_SUCCESSFUL) || documentVerifyProgress.scanStatus.equals(
                DocumentVerifyProgress.ScanStatus.ERROR_OCCURRED
            )
        ) {
            if (actionListener != null) actionListener!!.onNavigateToResults()
        } else if (documentVerifyProgress.scanStatus.equals(DocumentVerifyProgress.ScanStatus.SCAN_COMPLETED)) {
            documentVerifyService.completeScan()
        } else if (documentVerifyProgress.scanStatus.equals(DocumentVerifyProgress.ScanStatus.NOT_STARTED)
            || documentVerifyProgress.scanStatus.equals(DocumentVerifyProgress.ScanStatus.IN_PROGRESS)
        ) {
            // NOT_STARTED and IN_PROGRESS need a next side to decide which view to show, so a
            // missing side throws here.
            if (nextScanSide == null) {
                throw NullPointerException()
            }

            // An uncaptured side shows the scanner, and a captured but unconfirmed side shows the
            // confirmation view. A side that is both captured and confirmed leaves the view
            // unchanged.
            if (!nextScanSide.scanSideCaptured) {
                setViewType(DocumentScanViewType.SCAN_VIEW)
            } else if (nextScanSide.scanSideCaptured && !nextScanSide.scanSideConfirmed) {
                setViewType(DocumentScanViewType.CONFIRM_VIEW)
            }
        }
    }

    companion object {
        val TAG: String = DocumentScanViewModel::class.java.name
    }
}
