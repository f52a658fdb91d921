package com.zalmeza.sales.services.checkDeposit

import android.util.Base64
import com.zalmeza.sales.services.checkDeposit.data.CheckScanData

/**
 * This object tracks what has been scan and all the scan attempts that are happening
 */
class CheckScanProgress(checkSides: Array<CheckSide>) {
    /**
     * Sides are scanned in the order passed to the constructor, and a side listed twice must be
     * captured twice.
     */
    private val scanSides: MutableList<ScanSide> = mutableListOf()

    var checkScanData: CheckScanData = CheckScanData()

    // For tracking the scan status
    private var scanStatus: ScanStatus = ScanStatus.NOT_STARTED
    var progresssMessage: String = ""

    init {
        checkSides.forEach { checkSide ->
            scanSides.add(ScanSide(checkSide))
        }
    }

    /**
     * CONFIRM_CANCEL and FAILOVER do not count as stopped, so a scan waiting for cancel
     * confirmation is still running.
     */
    val isStopped: Boolean
        get() = when (scanStatus) {
            ScanStatus.COMPLETED -> true
            ScanStatus.CANCELLED -> true
            ScanStatus.ERROR_OCCURRED -> true
            else -> false
        }

    // Returns the current scan status
    fun getScanStatus(): ScanStatus {
        return scanStatus
    }

    // Returns the next check side to be scan
    fun getNextScanSide(): ScanSide? {
        // This can change scanStatus. NOT_STARTED moves to FRONT_SCAN only when the next side is
        // FRONT, and FRONT_SCAN moves to BACK_SCAN only when it is BACK; if BACK is listed first,
        // status stays NOT_STARTED. Returns null once every side is captured.
        val index = getNextScanSideIndex()

        return if (index != -1) {
            val side = scanSides[index]

            // If the scan hasn't started and the next side is the front, move to Front Scan
            if (scanStatus == ScanStatus.NOT_STARTED && side.checkSide == CheckSide.FRONT) {
                scanStatus = ScanStatus.FRONT_SCAN
            } else if (scanStatus == ScanStatus.FRONT_SCAN && side.checkSide == CheckSide.BACK) {
                scanStatus = ScanStatus.BACK_SCAN
            }

            side
        } else {
            null
        }
    }

    // Finds the next side that hasn't been captured
    private fun getNextScanSideIndex(): Int {
        scanSides.forEachIndexed { index, scanSide ->
            if (!scanSide.scanSideCaptured) {
                return index
            }
        }

        return -1
    }

    /////////
    // Updates
    //////

    // Sets a side as captured
    fun setScanSideCaptured(captureImage: ByteArray) {
        // The image goes to the first uncaptured side, and this call may also advance scanStatus.
        // Once all sides are done, the image is dropped without error.
        val side = getNextScanSide()
        if (side != null) {
            // NO_WRAP keeps the encoding on one line, so 3 bytes become 4 characters with no line
            // break.
            val data: String = Base64.encodeToString(captureImage, Base64.NO_WRAP)
            // Any side other than FRONT is stored as the back image.
            if (side.checkSide == CheckSide.FRONT) {
                this.checkScanData.frontImage = data
            } else {
                this.checkScanData.backImage = data
            }
            side.scanSideCaptured = true
        }
    }

    // Used as a callback for the scan. This will grab the front or back check and reset the scan to the same side
    fun statusReset() {
        // Status follows the next uncaptured side, whatever it was before. When every side is
        // captured it is left unchanged.
        val side = getNextScanSide()

        if (side != null) {
            if (side.checkSide == CheckSide.FRONT) {
                scanStatus = ScanStatus.FRONT_SCAN
            } else {
                scanStatus = ScanStatus.BACK_SCAN
            }
        }
    }

    fun statusFailover() {
        scanStatus = ScanStatus.FAILOVER
    }

    fun statusScanSuccess() {
        scanStatus = ScanStatus.SCAN_SUCCESS
    }

    fun statusCompleted() {
        scanStatus = ScanStatus.COMPLETED
        progresssMessage = "Scan Completed"
    }

    // Used to inform the user the scan is about to be cancelled
    fun confirmCancel() {
        scanStatus = ScanStatus.CONFIRM_CANCEL
    }

    // This is called once the scan has been cancelled
    fun statusCancelled() {
        scanStatus = ScanStatus.CANCELLED
        progresssMessage = "Cancelled Scan"
    }

    fun statusError(message: String, retry: Boolean = false) {
        scanStatus = ScanStatus.ERROR_OCCURRED
        progresssMessage = message
    }

    enum class ScanStatus {
        NOT_STARTED,
        FRONT_SCAN,
        BACK_SCAN,
        SCAN_SUCCESS,
        FAILOVER,
        COMPLETED,
        CONFIRM_CANCEL,
        CANCELLED,
        ERROR_OCCURRED
    }

    enum class CheckSide(val value: String) {
        FRONT("CheckFront"),
        BACK("CheckBack")
    }

    // This will know what checkSide is being displayed and if it has been captured
    data class ScanSide(val checkSide: CheckSide) {
        var scanSideCaptured: Boolean = false
    }
}
