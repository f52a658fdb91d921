package com.zalmeza.sales.services.checkDeposit.interfaces

import com.zalmeza.sales.services.checkDeposit.CheckScanProgress
import com.zalmeza.sales.services.checkDeposit.data.CheckDepositConstants
import com.zalmeza.sales.services.checkDeposit.data.CheckDepositScanParamsImpl

/**
 * Holds the mutable scan settings. Every getter except geProperties has a matching setter, and
 * toJsonString renders whatever values are current.
 */
interface CheckDepositScanParams {
    fun geProperties(): CheckDepositScanParamsImpl.Properties
    fun getGeoRegion(): CheckDepositConstants.GeoRegion
    fun getCaptureMode(): CheckDepositConstants.CaptureModeType
    fun getCaptureSecurity(): CheckDepositConstants.CaptureSecurity
    fun getTorchMode(): CheckDepositConstants.TorchModeType
    fun getCheckSide(): CheckScanProgress.CheckSide
    fun setGeoRegion(geoRegion: CheckDepositConstants.GeoRegion)
    fun setCaptureMode(mode: CheckDepositConstants.CaptureModeType)
    fun setCaptureSecurity(security: CheckDepositConstants.CaptureSecurity)
    fun setTorchMode(torchModeType: CheckDepositConstants.TorchModeType)
    fun setCheckSide(checkSide: CheckScanProgress.CheckSide)

    fun toJsonString(): String
}
