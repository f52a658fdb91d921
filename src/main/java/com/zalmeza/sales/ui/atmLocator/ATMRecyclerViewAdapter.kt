/*
 * Fills a RecyclerView with ATM rows. setData replaces the whole list and redraws every row. Each
 * row shows the ATM's name, address, distance and pin icon. Its directions button passes a
 * directions URL to startActivityListener, which the owner sets. If no listener is set, the click
 * does nothing.
 */
package com.zalmeza.sales.ui.atmLocator

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.databinding.AtmLocatorAtmCellLayoutBinding
import com.zalmeza.sales.services.atmLocation.ATM
import com.zalmeza.sales.services.atmLocation.getPinIconResource
import java.net.URLEncoder

class ATMRecyclerViewAdapter(val viewModel: ATMLocatorViewModel) : RecyclerView.Adapter<ATMRecyclerViewAdapter.ATMRowViewHolder>() {
    var ATMData: List<ATM>? = null
    var startActivityListener: ((String) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ATMRowViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = AtmLocatorAtmCellLayoutBinding.inflate(inflater)
        return ATMRowViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ATMRowViewHolder, position: Int) {
        // With no data, getItemCount returns 0, so this is not reached.
        ATMData?.let { holder.bind(it[position]) }
    }

    override fun getItemCount() = ATMData?.size ?: 0

    fun setData(newData: List<ATM>) {
        ATMData = newData
        notifyDataSetChanged()
    }

    inner class ATMRowViewHolder(val binding: AtmLocatorAtmCellLayoutBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(atm: ATM) {
            // For example, street "1 Main St", city "Springfield", state "IL" and zip "62701" give
            // "1 Main St, Springfield, IL 62701".
            val address = atm.address.street + ", " + atm.address.city + ", " + atm.address.state + " " + atm.address.zip

            binding.atmLocationName.text = atm.locationName
            binding.atmAddress.text = address

            // Distance is computed from the view model's current location when one is known.
            // Otherwise the ATM's stored distance is shown, followed by a space and its unit.
            viewModel.currentLocation?.also {
                binding.atmDistance.text = ATMLocatorViewModel.getDisplayDistanceBetweenLocations(it.latitude, it.longitude, atm.address.lat, atm.address.long, atm.distanceUnit)
            } ?: run {
                binding.atmDistance.text = atm.distance.toString() + " " + atm.distanceUnit
            }
            binding.atmIcon.setImageResource(getPinIconResource(WaveApplication.context, atm.locationName))

            binding.openMapsButton.setOnClickListener {
                // This builds the same destination URL as the map fragment's info-window click:
                // name and street, URL-encoded.
                val destinationURIString = "https://www.google.com/maps/dir/?api=1&destination=${URLEncoder.encode(atm.locationName + " " + atm.address.street, "UTF-8")}"
                startActivityListener?.invoke(destinationURIString)
            }
        }
    }
}
