/*
 * Contract for the scanning screen. scanDocument runs one side at a time with caller-supplied scan
 * and confirmation views and returns its settings. Retry, confirm, complete and barcode-fallback
 * calls steer the scan, and progress reaches registered listeners or can be read directly.
 * pauseScan and resumeScan may throw when the SDK is not configured, and switchCamera and
 * toggleFlash each return a Boolean.
 */
package com.zalmeza.sales.services.documents.interfaces

import com.ixrerex.core.data.document.ScanSide
import com.ixrerex.nv.custom.NetverifyCustomConfirmationView
import com.ixrerex.nv.custom.NetverifyCustomScanView
import com.ixrerex.nv.data.document.NVDocumentType
import com.ixrerex.sdk.custom.SDKNotConfiguredException
import com.zalmeza.sales.services.documents.DocumentVerifyProgress
import com.zalmeza.sales.services.documents.DocumentVerifyService
import com.zalmeza.sales.services.documents.ProgressNotification
import com.zalmeza.sales.services.documents.models.DocumentSettings
import com.zalmeza.sales.ui.documents.DocumentVerifyTextResources

interface DocumentScanService {
    fun scanDocument(scanSide: ScanSide, customView: NetverifyCustomScanView, customConfirmationView:NetverifyCustomConfirmationView):
            DocumentVerifyService.DocumentScanSettings
    fun getDocumentCountryCode(): String?
    fun getSelectedDocType(): NVDocumentType?
    fun getDocumentSettings(): DocumentSettings
    fun addListener(listener: ProgressNotification.DocumentServiceListener)
    fun removeListener(listener: ProgressNotification.DocumentServiceListener)
    fun getScanProgress(): DocumentVerifyProgress
    fun completeScan()
    fun isFallbackAvailable(): Boolean
    fun barcodeFallback()
    fun retryScan()
    fun confirmScan()
    @Throws(SDKNotConfiguredException::class)
    fun pauseScan()
    @Throws(SDKNotConfiguredException::class)
    fun resumeScan()
    fun switchCamera(): Boolean
    fun toggleFlash(): Boolean
    fun getTextResources(): DocumentVerifyTextResources
}
