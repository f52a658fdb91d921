/*
 * Maps a DocumentVerifyProgress onto a BridgeMessageResult in its init block. An upload-successful
 * scan becomes SUCCESS and carries the scan data, a cancelled scan becomes CANCELLED, and any
 * other status becomes ERROR.
 */
package com.zalmeza.sales.services.documents.models

import com.zalmeza.sales.data.models.BridgeMessageResult
import com.zalmeza.sales.data.models.BridgeMessageTransferable
import com.zalmeza.sales.data.models.ResultStatus
import com.zalmeza.sales.services.documents.DocumentVerifyProgress
import com.zalmeza.sales.services.documents.DocumentVerifyProgress.ScanStatus

class DocumentScanBridgeMessageResult(progress: DocumentVerifyProgress) : BridgeMessageResult() {

    init {
        if (progress.scanStatus === ScanStatus.UPLOAD_SUCCESSFUL) {
            this.status = ResultStatus.SUCCESS
            this.data = progress.documentScanData as BridgeMessageTransferable
        } else if (progress.scanStatus === ScanStatus.SCAN_CANCELLED){
            this.status = ResultStatus.CANCELLED
        } else {
            this.status = ResultStatus.ERROR
        }

        // Any non-empty progress message is copied into errorMessage whatever the status,
        // including SUCCESS.
        if(progress.progresssMessage.isNotEmpty()){
            this.errorMessage = progress.progresssMessage
        }

    }

}
