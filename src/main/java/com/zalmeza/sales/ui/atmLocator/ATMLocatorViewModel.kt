/*
 * Holds the ATM locator's screen state: the ATM list, the location to search around, the map/list
 * mode and the last device fix. loadATM fetches ATMs for a coordinate on an IO thread and posts
 * them to atmListLiveData. The companion object turns two coordinates into a display distance
 * string.
 */
package com.zalmeza.sales.ui.atmLocator

import android.location.Location
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.LatLng
import com.zalmeza.sales.services.atmLocation.ATM
import com.zalmeza.sales.services.atmLocation.ATMLocationService
import com.zalmeza.sales.ui.base.BaseViewModel
import io.reactivex.schedulers.Schedulers

class ATMLocatorViewModel(private val atmLocationService: ATMLocationService) : BaseViewModel() {
    lateinit var viewModel: BaseViewModel
    var atmListLiveData: MutableLiveData<List<ATM>> = MutableLiveData()
    var locationLiveData: MutableLiveData<LatLng> = MutableLiveData()
    /**
     * Starts as MAP to match the map fragment the activity adds first.
     */
    var screenmode: SCREENMODE = SCREENMODE.MAP
    var currentLocation: LatLng? = null

    fun loadATM(coordinate: LatLng) {
        // The request runs on Schedulers.io(), so results are delivered with postValue; a failure
        // is only logged and atmListLiveData keeps its previous list.
        this.atmLocationService.getATMListWithCoordinates(coordinate.latitude, coordinate.longitude)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { atmList -> this.atmListLiveData.postValue(atmList) },
                { exp ->
                    Log.e(TAG, "Failed to load ATM list", exp)
                }
            )
    }

    companion object {
        val TAG: String = ATMLocatorViewModel::class.java.name

        /**
         * distanceBetween writes meters into results[0]; only the exact unit "miles" gives miles,
         * anything else gives km. Example: 2500 m gives "1.55 miles" or "2.50 km". String.format
         * uses the default locale, so the decimal separator may differ.
         */
        fun getDisplayDistanceBetweenLocations(startLat: Double, startLong: Double, endLat: Double, endLong: Double, unit: String): String {
            val results = FloatArray(1)
            Location.distanceBetween(startLat, startLong, endLat, endLong, results)
            val distanceInMeters = results[0]
            return when (unit) {
                "miles" -> String.format("%.2f miles", metersToMiles(distanceInMeters.toDouble()))
                else -> String.format("%.2f km", (distanceInMeters * 0.001))
            }
        }

        // 1609.3440057765 meters in one mile
        fun metersToMiles(meters: Double): Double = (meters / 1609.3440057765)

        // 1609.3440057765 meters in one mile
        fun milesToMeters(miles: Double): Double = (miles * 1609.3440057765)
    }
}
