/*
 * Checks ATMLocatorViewModel against an in-memory WaveMoneyAPI that records each coordinate it is
 * asked for and answers with one ATM parsed from JSON, and checks its distance formatting. The io
 * scheduler is swapped for trampoline before each test so the request runs on the calling thread,
 * and RxJavaPlugins.reset afterwards keeps that swap from leaking into other tests.
 */
package com.zalmeza.sales.ui.atmLocator

import android.os.Looper
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.zalmeza.sales.api.WaveMoneyAPI
import com.zalmeza.sales.services.atmLocation.ATMLocationService
import com.zalmeza.sales.services.atmLocation.ATMResponse
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ATMLocatorViewModelTest {
    /**
     * Each getATMList call appends its latitude and longitude, so the test can check exactly one
     * call at the given coordinate.
     */
    private val asked = mutableListOf<Pair<Double?, Double?>>()
    private val api = object : WaveMoneyAPI {
        override fun getATMList(latitude: Double?, longitude: Double?, addressLine: String?, offset: String?, type: String?,
                                postalCode: String?, country: String?, state: String?, city: String?): Single<ATMResponse> {
            asked.add(latitude to longitude)
            return Single.just(Gson().fromJson(
                """{"atmLocations": [{"id": "1", "locationName": "CVS #12", "distance": 0.4, "distanceUnit": "miles"}]}""",
                ATMResponse::class.java))
        }
    }

    @Before
    fun runIoInline() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    @After
    fun reset() = RxJavaPlugins.reset()

    @Test
    fun loadingATMsAsksAtTheCoordinateAndPublishesTheList() {
        val viewModel = ATMLocatorViewModel(ATMLocationService(api))
        viewModel.loadATM(LatLng(43.66, -79.34))
        // Runs what was posted to the main looper, so atmListLiveData holds the list by the time
        // it is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf<Pair<Double?, Double?>>(43.66 to -79.34), asked)
        assertEquals(listOf("CVS #12"), viewModel.atmListLiveData.value!!.map { it.locationName })
    }

    @Test
    fun distancesShowInTheATMsUnit() {
        // One degree of latitude at the equator is about 110.57 km.
        assertEquals("68.71 miles", ATMLocatorViewModel.getDisplayDistanceBetweenLocations(0.0, 0.0, 1.0, 0.0, "miles"))
        // The same 110.57 km shown in miles is 110.57 / 1.609344, about 68.71, with both units
        // formatted to two decimals.
        assertEquals("110.57 km", ATMLocatorViewModel.getDisplayDistanceBetweenLocations(0.0, 0.0, 1.0, 0.0, "km"))
    }
}
