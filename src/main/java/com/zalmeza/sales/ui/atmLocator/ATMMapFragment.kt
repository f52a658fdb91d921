/*
 * Shows ATMs as map pins and keeps the camera and the pins in step with the hosting activity's
 * view model. Once the map is ready, initMap takes the view model from ATMLocatorActivity, moves
 * the camera to each new location and asks for ATMs there, while addMarkers redraws every pin
 * whenever the ATM list changes. Ten seconds later a camera-idle listener starts revealing the
 * search-area button, whose throttled clicks write the camera centre back into locationLiveData
 * and so start the same load cycle again. onHiddenChanged hides both overlay buttons and clears
 * the visible flag so the search button can be shown again.
 */
package com.zalmeza.sales.ui.atmLocator

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.jakewharton.rxbinding3.view.clicks
import com.zalmeza.sales.R
import com.zalmeza.sales.services.atmLocation.ATM
import com.zalmeza.sales.services.atmLocation.getPinIconResource
import com.zalmeza.sales.util.BitmapUtil
import io.reactivex.disposables.Disposable
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

class ATMMapFragment : SupportMapFragment() {
    lateinit var viewModel: ATMLocatorViewModel
    var searchAreaButton: Button? = null
    var searchAreaButtonVisible = false
    var searchAreaButtonSubscription: Disposable? = null
    var currentLocationButton: View? = null
    var googleMap: GoogleMap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getMapAsync {
            if (it == null) return@getMapAsync

            googleMap = it
            initMap(it)
        }
    }

    /**
     * The host must be an ATMLocatorActivity, or the cast throws. If the activity has no view
     * model, this returns after the UI settings, so no markers, buttons or camera listener are set
     * up.
     */
    fun initMap(map: GoogleMap) {
        val activity = this.activity as ATMLocatorActivity
        activity.updateLocation()
        map.apply {
            uiSettings.isCompassEnabled = true
            uiSettings.isMapToolbarEnabled = false
        }
        activity.viewModel?.also {
            viewModel = it
            // Every location change, whether from updateLocation or from the search-area button,
            // zooms the camera to level 14 around it and reloads the ATMs there.
            it.locationLiveData.observe(this, Observer { newLocation ->
                val update = CameraUpdateFactory.newLatLngZoom(newLocation, 14f)
                map.animateCamera(update)
                it.loadATM(newLocation)
            })
        } ?: return
        addMarkers(map)
        mapFinishedLoading()
    }

    fun getFragmentName(): String = TAG

    fun mapFinishedLoading() {
        searchAreaButton = activity?.findViewById(R.id.atm_search_area_button)
        addCurrentLocationButton()
        // The idle listener is installed only after 10000 ms, so camera moves that settle in the
        // first ten seconds never reveal the search-area button.
        Handler().postDelayed({
            googleMap?.setOnCameraIdleListener {
                addSearchAreaButton()
            }
        }, 10000)
    }

    fun addCurrentLocationButton() {
        currentLocationButton = activity?.findViewById(R.id.atm_current_location_button)
        val activity = this.activity as ATMLocatorActivity
        currentLocationButton?.setOnClickListener {
            activity.updateLocation()
        }
    }

    fun addMarkers(map: GoogleMap) {
        viewModel.atmListLiveData.observe(this, Observer<List<ATM>> {
            // Clearing removes all markers, including the current-location marker, which is why
            // that marker is added again at the end.
            map.clear()
            // The empty-result toast appears only in MAP mode.
            if (it.isEmpty() && viewModel.screenmode == SCREENMODE.MAP) {
                (activity as ATMLocatorActivity).showToast(getString(R.string.atm_empty_search_message))
            }
            for (atm in it) {
                val atmPostition = LatLng(atm.address.lat, atm.address.long)
                val icon = BitmapDescriptorFactory.fromResource(getPinIconResource(activity!!.applicationContext, atm.locationName))
                val markerOption = MarkerOptions()
                        .position(atmPostition)
                        .title(atm.locationName)
                        .icon(icon)
                val marker = map.addMarker(markerOption)
                // The ATM is stored on the marker so the info-window click handler can read it
                // back.
                marker.tag = atm
                val context = activity as ATMLocatorActivity
                val infoWindowAdapter = ATMInfoWindowGoogleMap(context)
                map.setInfoWindowAdapter(infoWindowAdapter)
                map.setOnInfoWindowClickListener {
                    val atmForMarker = it.tag as ATM
                    // Name and street are URL-encoded as UTF-8, so spaces become "+" inside the
                    // destination parameter.
                    val destinationURIString = "https://www.google.com/maps/dir/?api=1&destination=${URLEncoder.encode(atmForMarker.locationName + " " + atmForMarker.address.street, "UTF-8")}"
                    val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse(destinationURIString))
                    context.startActivity(mapIntent)
                }
            }
            viewModel.currentLocation?.apply {
                val bitmapDescriptor = BitmapUtil.getBitmapDescriptor(context!!, R.drawable.ic_atm_current_location)
                val markerOption = MarkerOptions().position(this).icon(bitmapDescriptor)
                map.addMarker(markerOption)
            }
        })
    }

    fun addSearchAreaButton() {
        // The visible flag stops later idle events from subscribing again while the button is
        // already shown.
        if (!searchAreaButtonVisible && viewModel.screenmode == SCREENMODE.MAP) {
            searchAreaButton?.let {
                searchAreaButtonVisible = true
                it.visibility = View.VISIBLE
                searchAreaButtonSubscription?.dispose()
                // throttleFirst lets the first click through and drops any further clicks within 5
                // seconds. The new value fires the locationLiveData observer set up in initMap.
                searchAreaButtonSubscription = it.clicks().throttleFirst(5000, TimeUnit.MILLISECONDS).subscribe {
                    viewModel.locationLiveData.value = googleMap?.cameraPosition?.target
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        (if (hidden) {
            // Clearing the flag lets the next camera-idle event show the search button again after
            // the fragment is unhidden.
            searchAreaButtonVisible = false
            searchAreaButton?.visibility = View.GONE
            currentLocationButton?.visibility = View.GONE
        } else {
            currentLocationButton?.visibility = View.VISIBLE
        })
    }

    override fun onDestroy() {
        // Disposing here ends the click subscription, so the button no longer writes to the view
        // model.
        searchAreaButtonSubscription?.dispose()
        searchAreaButtonSubscription = null
        super.onDestroy()
    }

    companion object {
        val TAG: String = ATMMapFragment::class.java.name
    }
}
