package com.zalmeza.sales.services.checkDeposit.interfaces

import com.zalmeza.sales.services.checkDeposit.CheckScanProgress
import com.zalmeza.sales.services.checkDeposit.data.CheckDepositConstants
import com.zalmeza.sales.services.checkDeposit.data.CheckDepositScanParamsImpl

/**
 * Holds the mutable scan settings. Every property is read and written; geProperties gives the analytics view, and
 * toJsonString renders whatever values are current.
 */
interface CheckDepositScanParams {
    fun geProperties(): CheckDepositScanParamsImpl.Properties
    var geoRegion: CheckDepositConstants.GeoRegion
    var captureMode: CheckDepositConstants.CaptureModeType
    var captureSecurity: CheckDepositConstants.CaptureSecurity
    var torchMode: CheckDepositConstants.TorchModeType
    var checkSide: CheckScanProgress.CheckSide

    fun toJsonString(): String
}
