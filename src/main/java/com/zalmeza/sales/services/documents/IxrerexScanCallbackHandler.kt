package com.zalmeza.sales.services.documents

import android.util.Log
import com.ixrerex.core.data.document.ScanSide
import com.ixrerex.nv.custom.NetverifyCancelReason
import com.ixrerex.nv.custom.NetverifyConfirmationType
import com.ixrerex.nv.custom.NetverifyCustomScanInterface
import com.ixrerex.nv.custom.NetverifyCustomScanPresenter
import com.ixrerex.nv.nfc.custom.NetverifyCustomNfcInterface
import com.ixrerex.nv.nfc.custom.NetverifyCustomNfcPresenter

class IxrerexScanCallbackHandler(private val progressNotification: ProgressNotification) : NetverifyCustomScanInterface {

    companion object {
        val TAG = IxrerexScanCallbackHandler::class.java.name

    }
    var netverifyScanPresenter: NetverifyCustomScanPresenter? = null


    /**
     * Called when all frames are extracted. Marks the current scan side as captured.
     */
    override fun onNetverifyPresentConfirmationView(type: NetverifyConfirmationType) {
        val progress = progressNotification.getScanProgress()
        progress.setScanSideCaptured(true)
        progressNotification.notifyOnDocumentScanProgress(progress)
    }

    /**
     * Called once the scan of a part has finished and the corresponding
     * [ScanSide] is passed in. Releases the scan presenter and marks the current scan side as confirmed.
     *
     * @param scanSide     [ScanSide] representing a part in a document that was successfully scanned
     * @param allPartsScanned Can be used to quickly determine if all parts of an identity document have been successfully scanned
     */
    override fun onNetverifyScanForPartFinished(scanSide: ScanSide, allPartsScanned: Boolean) {
        val updatedProgress = progressNotification.getScanProgress()
        if (netverifyScanPresenter != null ) {
            netverifyScanPresenter?.destroy()
        }
        netverifyScanPresenter = null
        progressNotification.getScanProgress().setScanSideConfirmed(true)

        progressNotification.notifyOnDocumentScanProgress(updatedProgress)
    }

    /**
     * Called if the scanning for a part has been cancelled. Marks the scan progress as cancelled.
     *
     * @param scanSide     The [ScanSide] with information about the scan part during cancellation
     * @param reason The [NetverifyCancelReason] for cancelling the scan.
     */
    override fun onNetverifyScanForPartCanceled(scanSide: ScanSide, reason: NetverifyCancelReason) {
        Log.w(TAG, "ScanPart cancelled - scanSide: $scanSide, reason: ${reason.name}")
        val updatedProgress = progressNotification.getScanProgress()
        progressNotification.getScanProgress().statusCancelled()
        progressNotification.notifyOnDocumentScanProgress(updatedProgress)
    }

    override fun onNetverifyStartNfcExtraction(nfcPresenter: NetverifyCustomNfcPresenter?) {
    }

    /**
     * @return no NFC callback handler is provided
     */
    override fun getNetverifyCustomNfcInterface(): NetverifyCustomNfcInterface? {
        return null
    }

    override fun onNetverifyCameraAvailable() {
    }

    override fun onNetverifyExtractionStarted() {
    }

    override fun onNetverifyDisplayBlurHint() {
    }

    override fun onNetverifyNoUSAddressFound() {
    }

    override fun onNetverifyFaceInLandscape() {
    }

    override fun onNetverifyShowLegalAdvice(legalAdvice: String?) {
    }


}
