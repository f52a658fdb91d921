/*
 * Tracks a document scan side by side, together with an overall status and message. Callers fill
 * scanSides, and getNextScanSide picks the unconfirmed side with the lowest partNumber. As it does
 * so, it moves the status to IN_PROGRESS, or to SCAN_COMPLETED once no side is left. The
 * setScanSide methods all go through getNextScanSide, so they change only the current unconfirmed
 * side and also update the status. The status methods near the end set the status directly, along
 * with the message or retry flag.
 */
package com.zalmeza.sales.services.documents

import com.ixrerex.core.data.document.ScanSide
import com.zalmeza.sales.services.documents.models.DocumentScanData
import com.zalmeza.sales.ui.documents.DocumentVerifyTextResources

/** Data structure that defines the Netverify scan progress for the various scan sides.
 *
 */
class DocumentVerifyProgress() {
      enum class ScanStatus {
          NOT_STARTED,
          IN_PROGRESS,
          SCAN_COMPLETED,
          SCAN_CANCELLED,
          UPLOAD_SUCCESSFUL,
          ERROR_OCCURRED
    }

    /**
     * Without textResources, a cancel leaves progresssMessage empty.
     */
    constructor(textResources: DocumentVerifyTextResources) : this() {
        this.textResources = textResources
    }

    data class DocumentScanSide(val scanSide: ScanSide) {
        var scanSideCaptured: Boolean = false
        var scanSideConfirmed: Boolean = false
        var errorOccurred: Boolean = false
    }

    var textResources: DocumentVerifyTextResources? = null
    val scanSides: MutableList<DocumentScanSide> = mutableListOf()
    var scanStatus = ScanStatus.NOT_STARTED
        /**
         * The status changes only through this class's methods.
         */
        private set
    var retryOnError: Boolean = false
    var documentScanData: DocumentScanData = DocumentScanData()
    var progresssMessage: String = ""


    /**
     * With parts 1 and 2 and part 1 confirmed, this returns part 2 and sets IN_PROGRESS. An empty
     * list leaves NOT_STARTED unchanged.
     */
    fun getNextScanSide(): DocumentScanSide? {
        val i = getNextScanSideIndex()
        return if (i != -1) {
            scanStatus = ScanStatus.IN_PROGRESS
            scanSides[i]
        } else {
            if (scanStatus == ScanStatus.IN_PROGRESS) {
                scanStatus = ScanStatus.SCAN_COMPLETED
            }
            null
        }
    }

    private fun getNextScanSideIndex(): Int {
        // Identity is used because the data class treats two sides with the same scanSide as
        // equal.
        scanSides.sortedBy {
            it.scanSide.partNumber
        }.forEach {
            if (!it.scanSideConfirmed)  {
                return scanSides.indexOfFirst { side -> side === it }
            }
        }

        return -1 // All Progress completed
    }

    fun setScanSideCaptured(isCaptured: Boolean) {
        // Marking a side captured does not advance to the next side; only confirming does.
        getNextScanSide()?.scanSideCaptured = isCaptured
    }

    fun setScanSideConfirmed(isConfirmedScanSide: Boolean) {
        getNextScanSide()?.let {
            // Passing false clears both flags.
            it.scanSideCaptured = isConfirmedScanSide
            it.scanSideConfirmed = isConfirmedScanSide
        }
    }

    fun setScanSideError(hasError: Boolean) {
        getNextScanSide()?.let {
            it.errorOccurred = hasError
        }
    }

    fun statusCancelled() {
        scanStatus = ScanStatus.SCAN_CANCELLED
        progresssMessage = textResources?.scanCancelled ?: ""
    }

    fun statusError(msg: String, retryAllowed: Boolean = false) {
        scanStatus = ScanStatus.ERROR_OCCURRED
        retryOnError = retryAllowed
        progresssMessage = msg
    }

    fun statusUploaded() {
        scanStatus = ScanStatus.UPLOAD_SUCCESSFUL
    }
}
