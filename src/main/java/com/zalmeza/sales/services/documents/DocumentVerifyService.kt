/*
 * Runs a document scan through the NetverifyCustomSDKController and reports its state as a
 * DocumentVerifyProgress. startService prepares the SDK manager, opens
 * DocumentVerificationActivity and returns a Single that stays pending until stopService or
 * cancelScan emits the progress or serviceError fails it. The expected order is fetchSdkCountries
 * (creates the controller and picks the country), then initializeScan (sets the document and its
 * scan sides), then scanDocument for each side, then confirmScan or completeScan. The controller,
 * the current scan presenter, documentCountry, selectedDocTypePostion and the inherited progress
 * are shared across these calls, and destroyService releases them.
 */
package com.zalmeza.sales.services.documents

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.content.ContextCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixrerex.MobileSDK
import com.ixrerex.core.data.document.ScanSide
import com.ixrerex.core.exceptions.MissingPermissionException
import com.ixrerex.core.exceptions.PlatformNotSupportedException
import com.ixrerex.nv.NetverifySDK
import com.ixrerex.nv.custom.NetverifyCustomConfirmationView
import com.ixrerex.nv.custom.NetverifyCustomSDKController
import com.ixrerex.nv.custom.NetverifyCustomSDKInterface
import com.ixrerex.nv.custom.NetverifyCustomScanInterface
import com.ixrerex.nv.custom.NetverifyCustomScanPresenter
import com.ixrerex.nv.custom.NetverifyCustomScanView
import com.ixrerex.nv.data.document.NVDocumentType
import com.ixrerex.nv.data.document.NVDocumentVariant
import com.ixrerex.sdk.custom.SDKNotConfiguredException
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.reefGQL.type.ScanRequestSource
import com.zalmeza.sales.services.documents.interfaces.DoctypeSelectionService
import com.zalmeza.sales.services.documents.interfaces.DocumentCountryService
import com.zalmeza.sales.services.documents.interfaces.DocumentScanService
import com.zalmeza.sales.services.documents.models.DocumentCountry
import com.zalmeza.sales.services.documents.models.DocumentSettings
import com.zalmeza.sales.ui.documents.DocumentVerificationActivity
import com.zalmeza.sales.ui.documents.DocumentVerifyTextResources
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

/**
 * ScanService Implemmentation of Ixrerex SDK
 *
 */
class DocumentVerifyService  @Inject constructor(
    private val ixrerexSdkManager: IxrerexSdkManager,
    private val serviceTextResources : DocumentVerifyTextResources
):
    ProgressNotification(DocumentVerifyProgress(serviceTextResources)),

    DocumentScanService, DoctypeSelectionService, DocumentCountryService {

    /**
     * Log tag used when scanDocument catches an exception.
     */
    companion object {
        val TAG = DocumentVerifyService::class.simpleName
    }

    /**
     * Returned by scanDocument; both flags stay false when no presenter starts, when the upload
     * already succeeded or when starting fails first.
     */
    data class DocumentScanSettings(
        var hasFlash : Boolean = false,
        var hasMultipleCameras : Boolean = false
    )

    /**
     * Replaced by each fetchSdkCountries call; getCountryList reads it.
     */
    private lateinit var ixrerexSdkCallbackHandler: IxrerexSdkCallbackHandler
    /**
     * Replaced by each scanDocument call and given the new presenter.
     */
    private lateinit var ixrerexScanCallbackHandler: IxrerexScanCallbackHandler

    /**
     * Set by fetchSdkCountries; while null, initializeScan reports sdkNotInitialized and
     * pauseScan, resumeScan and completeScan do nothing.
     */
    private var netverifySDKController : NetverifyCustomSDKController? = null
    /**
     * Presenter for the side being scanned; every presenter call is null-safe, so before
     * scanDocument the controls do nothing or return false.
     */
    private var netverifyScanPresenter : NetverifyCustomScanPresenter? = null
    /**
     * Copied in from startService and read only by canSwitchCountry.
     */
    private var allowSwitchCountry : Boolean = false

    private var onFinishedListener : OnFinishedListener? = null
    /**
     * Listeners hear only non-null countries; assigning null clears the field without a
     * notification.
     */
    var documentCountry : DocumentCountry? = null
        set(value) {
            field = value

            value?.let {
                notifyOnCountryChanged(it)
            }
        }

    /**
     * Index into documentCountry.documentTypes, used by initializeScan and getSelectedDocType.
     */
    var selectedDocTypePostion : Int = 0
    /**
     * Created anew by each startService call and disposed in destroyService.
     */
    private lateinit var disposable : CompositeDisposable
    /**
     * stopService and cancelScan check isInitialized before emitting to it.
     */
    private lateinit var scanEmitter : SingleEmitter<DocumentVerifyProgress>

    /**
     * Success of the manager's initialize only opens the activity and emits nothing; the Single
     * ends later through stopService, cancelScan or serviceError.
     */
    fun startService(activity : Activity, scanSettings : DocumentSettings) : Single<DocumentVerifyProgress> {
        disposable = CompositeDisposable()

        allowSwitchCountry = scanSettings.allowSwitchCountry

        // The emitter is captured only when the returned Single is subscribed, so the
        // preparation starts then too, and serviceError() finds scanEmitter set.
        return Single.create<DocumentVerifyProgress> { emitter ->
            scanEmitter = emitter

            // Kept in disposable so destroyService can cancel an initialization that is still
            // running.
            ixrerexSdkManager.initialize(scanSettings).subscribe({

                val intent = DocumentVerificationActivity.newIntent(activity)

                ContextCompat.startActivity(activity, intent, null )

            }, {
                serviceError(it.localizedMessage ?: it.toString())
            }).addTo(disposable)
        }
    }


    /**
     * Same flow as the settings overload, but the country, source, switch flag and callback URL go
     * straight to the manager's initialize.
     */
    fun startService(activity : Activity, countryCode: String, source: ScanRequestSource, allowSwitchCountry : Boolean, callbackUrl : String) : Single<DocumentVerifyProgress> {
        disposable = CompositeDisposable()

        this.allowSwitchCountry = allowSwitchCountry

        // Same rule as the other overload: scanEmitter exists only after the caller subscribes,
        // so the preparation starts then too, and a quick failure still finds the emitter.
        return Single.create<DocumentVerifyProgress> { emitter ->
            scanEmitter = emitter

            ixrerexSdkManager.initialize(countryCode, source, allowSwitchCountry, callbackUrl).subscribe({

                val intent = DocumentVerificationActivity.newIntent(activity)

                ContextCompat.startActivity(activity, intent, null )

            }, {
                serviceError(it.localizedMessage ?: it.toString())
            }).addTo(disposable)
        }
    }

    /**
     * Emits the current progress as the result, whatever its status, then closes the activity and
     * drops every progress listener.
     */
    fun stopService() {

        if (this::scanEmitter.isInitialized)
            scanEmitter.onSuccess(progress)

        onFinishedListener?.closeActivity()

        // Listeners registered through ProgressNotification get no more updates after this.
        listeners.clear()
    }

    /**
     * Tears down the controller, the manager and pending subscriptions without signalling the
     * Single, so the caller gets a result only if stopService, cancelScan or serviceError ran
     * first.
     */
    fun destroyService() {

        onFinishedListener = null

        netverifySDKController?.destroy()

        ixrerexSdkManager.destroy()

        if (this::disposable.isInitialized && !disposable.isDisposed)
            disposable.dispose()

    }

    /**
     * Marks progress as failed and fails the Single with the message statusError left in progress;
     * this uses scanEmitter, so the Single must have been subscribed.
     */
    fun serviceError(message : String) {

        progress.statusError(message)

        scanEmitter.onError(Throwable(progress.progresssMessage))

        onFinishedListener?.closeActivity()

    }

    /**
     * Asks the SDK whether the device can run it, using the application context.
     */
    override fun isSupported() : Boolean {

        if (!NetverifySDK.isSupportedPlatform(WaveApplication.context)) {
            return false
        }

        return true
    }

    /**
     * Returns an empty array when every required permission is granted, otherwise the names the
     * SDK reports as missing, ready for a permission request.
     */
    override fun checkPermissions(context : Context) : Array<String> {
        var missingPermissions = emptyArray<String>()
        if (!MobileSDK.hasAllRequiredPermissions(context)) {
            missingPermissions = MobileSDK.getMissingPermissions(context)
            return missingPermissions
        } else {
            return missingPermissions
        }
    }


    /**
     * The handler is built before the controller starts because the controller sends its callbacks
     * to it; when the country list arrives, the handler's chosen country is stored, which notifies
     * listeners.
     */
    @Throws(MissingPermissionException::class, PlatformNotSupportedException::class, SDKNotConfiguredException::class)
    override  fun fetchSdkCountries(activity : Activity) : Single<List<DocumentCountry>> {

        ixrerexSdkCallbackHandler = IxrerexSdkCallbackHandler(this, getDocumentSettings())

        val countryListSingle = ixrerexSdkCallbackHandler.fetchCountryList()
            .doOnSuccess {
                    this.documentCountry = ixrerexSdkCallbackHandler.getDocumentCountry()
            }

        netverifySDKController = ixrerexSdkManager.start(activity, ixrerexSdkCallbackHandler as NetverifyCustomSDKInterface)

        netverifySDKController?.resume()
        return countryListSingle

    }

    /**
     * Rebuilds progress from scratch, so any earlier status and scan sides are dropped before the
     * new document is configured.
     */
    override fun initializeScan() {

        val textResources = getTextResources()

        if (netverifySDKController == null || documentCountry == null) {
            serviceError(textResources.sdkNotInitialized)
        } else {

            progress = DocumentVerifyProgress(textResources)

            // Configures the chosen country, the type at selectedDocTypePostion and the PLASTIC
            // variant; for a two-sided document, two sides come back and progress gets two
            // DocumentScanSide entries.
            val scanSides = netverifySDKController?.setDocumentConfiguration(documentCountry?.nvCountry,
                documentCountry?.documentTypes?.get(selectedDocTypePostion), NVDocumentVariant.PLASTIC)

            if (scanSides != null && scanSides.size > 0) {
                scanSides.forEach {
                    progress.scanSides.add(DocumentVerifyProgress.DocumentScanSide(it))
                }
            } else {
                // A null or empty side list is treated the same as a missing controller or
                // country.
                serviceError(textResources.sdkNotInitialized)
            }

        }
    }

    /**
     * Starts scanning one side: a new callback handler gets the presenter, the flash flag comes
     * from the device's camera-flash feature, the camera flag comes from the presenter, and the
     * picture is taken at once.
     */
    override fun scanDocument(scanSide: ScanSide, netverifyCustomScanView: NetverifyCustomScanView, netverifyCustomConfirmationView: NetverifyCustomConfirmationView) : DocumentScanSettings {

        val scanSettings = DocumentScanSettings()

        if (progress.scanStatus == DocumentVerifyProgress.ScanStatus.UPLOAD_SUCCESSFUL)
            return scanSettings

        try {

            ixrerexScanCallbackHandler = IxrerexScanCallbackHandler(this)

            netverifyScanPresenter = netverifySDKController?.startScanForPart(scanSide, netverifyCustomScanView, netverifyCustomConfirmationView, ixrerexScanCallbackHandler as NetverifyCustomScanInterface)

            netverifyScanPresenter?.let {

                ixrerexScanCallbackHandler.netverifyScanPresenter = it
                scanSettings.hasFlash = WaveApplication.context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)

                scanSettings.hasMultipleCameras = it.hasMultipleCameras()

                it.takePicture()
            }


        } catch (ex: Exception) {
            // A failure is logged, sent to Crashlytics, marked on the side and pushed to listeners
            // instead of thrown; flags set before the failure are still returned.
            Log.e(TAG, ex.localizedMessage, ex)
            FirebaseCrashlytics.getInstance().recordException(ex)
            progress.setScanSideError(true)
            notifyOnDocumentScanProgress(progress)
        }
        return scanSettings
    }

    /**
     * Only acts once a presenter exists; initializeScan replaces progress and reconfigures the
     * document before the presenter retries.
     */
    override fun retryScan() {

        netverifyScanPresenter?.let {
            initializeScan()

            it.retryScan()
        }


    }

    @Throws(SDKNotConfiguredException::class)
    override fun resumeScan() {
        netverifySDKController?.resume()
    }

    @Throws(SDKNotConfiguredException::class)
    override fun pauseScan() {
        netverifySDKController?.pause()
    }

    /**
     * Stops and destroys the presenter, but the reference stays set.
     */
    fun stopScan() {

        netverifyScanPresenter?.stopScan()
        netverifyScanPresenter?.destroy()

    }

    override fun confirmScan() {
        netverifyScanPresenter?.confirmScan()
    }

    /**
     * Cancellation finishes the Single with success, not error, so the subscriber tells it apart
     * by the cancelled status in the progress.
     */
    fun cancelScan() {

        netverifyScanPresenter?.stopScan()

        progress.statusCancelled()

        if (this::scanEmitter.isInitialized)
            scanEmitter.onSuccess(progress)

        onFinishedListener?.closeActivity()

    }

    /**
     * Asks the controller to finish the session; nothing happens without a controller.
     */
    override fun completeScan() {
        netverifySDKController?.finish()
    }

    /**
     * Returns whether a presenter existed to take the toggle.
     */
    override fun toggleFlash(): Boolean {
        netverifyScanPresenter?.let {
            it.toggleFlash()
            return true
        }
        return false
    }

    override fun switchCamera() : Boolean {
        netverifyScanPresenter?.let {
            it.switchCamera()
            return true
        }
        return false
    }

    override fun barcodeFallback() {
        netverifyScanPresenter?.startFallback()
    }

    /**
     * False when no scan has started.
     */
    override fun isFallbackAvailable(): Boolean {
        return netverifyScanPresenter?.isFallbackAvailable ?: false
    }

    override fun getCountryList() : MutableList<DocumentCountry> {
        // fetchSdkCountries must run first, because it creates ixrerexSdkCallbackHandler.
        return ixrerexSdkCallbackHandler.getCountryList()
    }

    override fun getCountryDocTypes() : List<NVDocumentType> {
        return documentCountry?.documentTypes ?: emptyList()
    }

    override fun getDocumentCountryCode() : String {
        return documentCountry?.isoCode ?: ""
    }

    override fun canSwitchCountry() : Boolean {
        return allowSwitchCountry
    }

    /**
     * Needs a chosen country and an index inside its type list.
     */
    override fun getSelectedDocType() : NVDocumentType {
        return getCountryDocTypes()[selectedDocTypePostion]
    }

    override fun setSelectedDocType(doctype: NVDocumentType) {

        // indexOf yields -1 when the type isn't in the country's list.
        selectedDocTypePostion = getCountryDocTypes().indexOf(doctype)

    }

    override fun getDocumentSettings(): DocumentSettings {
        return ixrerexSdkManager.getDocumentSettings()
    }

    /**
     * stopService, cancelScan and serviceError call closeActivity on this listener; destroyService
     * clears it.
     */
    fun setOnFinishedListener(listener: OnFinishedListener?) {
        onFinishedListener = listener
    }

    override fun getTextResources(): DocumentVerifyTextResources {
        return serviceTextResources
    }

    /**
     * Lets the hosting screen close itself when the service ends the flow.
     */
    interface OnFinishedListener {

        fun closeActivity()
    }


}
