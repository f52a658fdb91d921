/*
 * Fetches ATMs from WaveMoneyAPI, either by a free-text address or by coordinates, and returns
 * each response's ATM list.
 */
package com.zalmeza.sales.services.atmLocation

import com.zalmeza.sales.api.WaveMoneyAPI

import io.reactivex.Single

import javax.inject.Inject

class ATMLocationService @Inject constructor(private val waveMoneyAPI: WaveMoneyAPI) {

    val TAG = ATMLocationService::class.java.name

    fun getATMListWithAddress(addressLine: String): Single<List<ATM>> {
        return waveMoneyAPI.getATMList(
            addressLine = addressLine
        ).map { it.atmLocations }
    }

    fun getATMListWithCoordinates(latitude: Double, longitude: Double): Single<List<ATM>> {
        return waveMoneyAPI.getATMList(
            latitude = latitude,
            longitude = longitude
        ).map { it.atmLocations }
    }
}
