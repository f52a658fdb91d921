/*
 * Adapts a list of DocumentCountry items to a RecyclerView through data binding, marking which
 * rows start a new letter group. updateData copies the given list and sets each country's
 * showHeader flag. onBindViewHolder wraps the country at a position in a fresh DataItemViewModel
 * with the shared listener, and each ViewHolder forwards clicks and touches to that listener. A
 * holder's binding is created when the holder is constructed, unbound when its view leaves the
 * window and invalidated again when it returns.
 */
package com.zalmeza.sales.ui.documentVerification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.zalmeza.sales.R
import com.zalmeza.sales.databinding.DocumentCountryItemLayoutBinding
import com.zalmeza.sales.services.documents.models.DocumentCountry
import com.zalmeza.sales.ui.widget.databinding.RecyclerViewBindings

class CountryListAdapter (
    protected val listener: DocumentCountryViewModel.ActionListener
) : RecyclerViewBindings.BindableAdapter<List<DocumentCountry>>() {

    /**
     * Private copy of the rows; the caller's list itself is not kept, but its DocumentCountry
     * objects are, and their showHeader flags are changed in place.
     */
    private var data = mutableListOf<DocumentCountry>()

    // show a header only on the first country of each starting letter
    override fun updateData(countries: List<DocumentCountry>?) {
        this.data.clear()
        if (!countries.isNullOrEmpty()) {
            var currentDisplayHeader = ""
            for (country in countries) {
                // The comparison is only against the previous header letter, so input should
                // already be grouped by first letter: Albania, Algeria, Belgium gives true, false,
                // true, while Albania, Belgium, Austria gives true to all three.
                if (currentDisplayHeader.isNotEmpty() && country.displayName.startsWith(currentDisplayHeader)) {
                    country.showHeader = false
                } else {
                    country.showHeader = true
                    currentDisplayHeader = country.displayName.substring(0, 1)
                }
                this.data.add(country)
            }
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Passing a FrameLayout as root with attachToRoot false lets the inflater build layout
        // params for the item without attaching it to any parent.
        val viewHolder = inflater.inflate(
            R.layout.document_country_item_layout,
            FrameLayout(parent.context), false
        )
        return ViewHolder(viewHolder)

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val country = data[position]
        val dataItemViewModel = DocumentCountryViewModel.DataItemViewModel(country, listener)
        val viewHolder = holder as ViewHolder
        viewHolder.setViewModel(dataItemViewModel)

    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as ViewHolder).bind()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder as ViewHolder).unbind()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var binding: DocumentCountryItemLayoutBinding? = null

        init {
            this.bind()
        }

        fun bind() {
            // Only the first call creates the binding; later calls reuse it and rebind its view model.
            if (binding == null) {
                binding = DataBindingUtil.bind(itemView)
            } else {
                binding?.invalidateAll()
            }
        }

        fun unbind() {
            binding?.unbind()
        }

        fun setViewModel(viewModel: DocumentCountryViewModel.DataItemViewModel) {
            if (binding != null) {
                binding?.viewModel = viewModel

                // listen for when the user clicks anywhere on the item
                itemView.setOnClickListener { viewModel.dataItemListener.onDataItemSelected(data[adapterPosition]) }

                // listen for when the user touches an item; the touch is not consumed
                itemView.setOnTouchListener { view, event ->
                    viewModel.dataItemListener.onDataItemTouched(view, event)
                    false
                }
            }
        }
    }
}
