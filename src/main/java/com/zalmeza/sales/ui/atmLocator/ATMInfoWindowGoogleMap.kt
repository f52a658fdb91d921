/*
 * Supplies the popup Google Maps shows for a tapped ATM marker. Each call inflates a new layout,
 * reads the ATM stored in the marker's tag, and fills in its distance, name and address. The
 * distance is recomputed from the view model's current location when one is known; otherwise the
 * ATM's own distance and unit are shown.
 */
package com.zalmeza.sales.ui.atmLocator

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.zalmeza.sales.databinding.AtmMapPinInfoWindowLayoutBinding
import com.zalmeza.sales.services.atmLocation.ATM

class ATMInfoWindowGoogleMap(val context: Context): GoogleMap.InfoWindowAdapter {

    override fun getInfoWindow(marker: Marker?): View? {

        val infoWindowLayout = AtmMapPinInfoWindowLayoutBinding.inflate(LayoutInflater.from(context))
        // The cast assumes the adapter was built with an ATMLocatorActivity as its context; any
        // other context throws ClassCastException.
        val atmLocatorActivity = context as ATMLocatorActivity
        val viewModel = atmLocatorActivity.viewModel
        val currentLocation = viewModel?.currentLocation

        marker?.let {
            // Markers handed to this adapter must carry an ATM as their tag.
            val atm = it.tag as ATM
            currentLocation?.let {
                infoWindowLayout.atmInfoWindowDistance.text = ATMLocatorViewModel.getDisplayDistanceBetweenLocations(it.latitude, it.longitude,
                    atm.address.lat,
                    atm.address.long,
                    atm.distanceUnit)
            } ?: run {
                infoWindowLayout.atmInfoWindowDistance.text = "${atm.distance} ${atm.distanceUnit}"
            }
            infoWindowLayout.atmInfoLocationName.text = atm.locationName
            infoWindowLayout.atmInfoWindowAddress1.text = "${atm.address.street},"
            infoWindowLayout.atmInfoWindowAddress2.text = "${atm.address.city}, ${atm.address.state} ${atm.address.zip}"
        }

        return infoWindowLayout.root
    }

    override fun getInfoContents(marker: Marker?): View? {
        return null
    }
}
