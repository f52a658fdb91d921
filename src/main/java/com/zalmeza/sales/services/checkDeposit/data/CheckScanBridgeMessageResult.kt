/*
 * Translates a scan's progress into a bridge result. COMPLETED becomes SUCCESS and carries the
 * scan data, CANCELLED stays CANCELLED, and any other status becomes ERROR. A non-empty progress
 * message is copied into errorMessage regardless of status, including on success.
 */
package com.zalmeza.sales.services.checkDeposit.data

import com.zalmeza.sales.data.models.BridgeMessageResult
import com.zalmeza.sales.data.models.ResultStatus
import com.zalmeza.sales.services.checkDeposit.CheckScanProgress

class CheckScanBridgeMessageResult(progress: CheckScanProgress) :
    BridgeMessageResult() {
    init {
        if (progress.getScanStatus() == CheckScanProgress.ScanStatus.COMPLETED) {
            status = ResultStatus.SUCCESS
            data = progress.checkScanData
        } else if (progress.getScanStatus() == CheckScanProgress.ScanStatus.CANCELLED) {
            status = ResultStatus.CANCELLED
        }else{
            status = ResultStatus.ERROR
        }
        if (progress.progresssMessage.isNotEmpty()) {
            errorMessage = progress.progresssMessage
        }
    }
}
