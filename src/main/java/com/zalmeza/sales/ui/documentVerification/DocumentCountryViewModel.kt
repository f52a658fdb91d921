/*
 * Supplies the data and row behavior for the document country picker. countryList asks
 * DocumentCountryService for the countries on every read, keeps those whose name contains the
 * search text ignoring case, and sorts them by name. Reading searchText pushes a new list into
 * CountryListAdapter when the text has changed. Each row gets a DataItemViewModel that compares
 * its country with the service's current selection and tints itself while pressed; on selection it
 * stores the country in DocumentVerifyService, then calls ActionListener.onNavigateBack.
 */
package com.zalmeza.sales.ui.documentVerification

import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.services.documents.DocumentVerifyService
import com.zalmeza.sales.services.documents.interfaces.DocumentCountryService
import com.zalmeza.sales.services.documents.models.DocumentCountry
import com.zalmeza.sales.ui.base.BaseViewModel

class DocumentCountryViewModel(
        private val documentService: DocumentCountryService,
        listener: ActionListener
) : ViewModel() {
    val countryListAdapter = CountryListAdapter(listener)
    var searchFilter = ""
    /**
     * Recomputed on each access. Example: with searchFilter "an", both "France" and "Andorra"
     * match and come back as Andorra, France; an empty filter matches every country.
     */
    val countryList: MutableList<DocumentCountry>
        get() {
            val list: List<DocumentCountry> = documentService.getCountryList()
                    .filter { it.displayName.toLowerCase().contains(searchFilter.toLowerCase()) }.sortedBy { it.displayName }
            return if (list.isEmpty())
                mutableListOf()
            else
                list as MutableList<DocumentCountry>
        }

    // Reading the bound search text re-filters the adapter whenever the text has changed.
    var searchText: ObservableField<String> = ObservableField("")
        get() {
            val filter = field.get()
            // Comparing against searchFilter means repeated reads of the same text don't rebuild
            // the list. The initial empty text equals the initial searchFilter, so no update
            // happens until the text first changes.
            if (filter != null && filter != searchFilter) {
                searchFilter = filter
                countryListAdapter.updateData(countryList)
            }
            return field
        }

    interface ActionListener {
        fun onNavigateBack()
    }

    class DataItemViewModel(
            private val documentCountry: DocumentCountry,
            listener: DocumentCountryViewModel.ActionListener
    ) : BaseViewModel() {
        private var actionListener: DocumentCountryViewModel.ActionListener? = listener

        private lateinit var documentVerifyService: DocumentVerifyService

        init {
            WaveApplication.get().userSessionComponent?.let { component ->
                documentVerifyService = component.documentVerifyService()
            }
        }

        private val darkTextColor = ContextCompat.getColor(WaveApplication.context, R.color.base_color_slategray_darkest)
        private val whiteTextColor = ContextCompat.getColor(WaveApplication.context, R.color.white)
        private val selectedBackgroundColor = ContextCompat.getColor(WaveApplication.context, R.color.base_color_richblue_lighter)
        private val darkBackgroundColor = ContextCompat.getColor(WaveApplication.context, R.color.base_color_brand_ui)
        private val transparentBackgroundColor = ContextCompat.getColor(WaveApplication.context, android.R.color.transparent)

        fun getCountryName(): String {
            return documentCountry.displayName
        }

        fun getHeaderText(): String {
            // Takes the first character as the section letter, so "Germany" gives "G"; an empty
            // displayName would make substring throw.
            return documentCountry.displayName.substring(0, 1)
        }

        fun getShowHeader(): Boolean {
            return documentCountry.showHeader
        }

        var isItemSelected: ObservableBoolean = ObservableBoolean()
            get() {
                // Re-evaluated on every read, so the row follows the service's current selection.
                // With nothing selected, the right side is null, and the row counts as selected
                // only if its own isoCode is null too.
                if (documentCountry.isoCode == documentVerifyService.documentCountry?.isoCode)
                    field.set(true)
                else
                    field.set(false)
                return field
            }

        var textColor = ObservableInt(darkTextColor)

        var backgroundColor = ObservableInt(transparentBackgroundColor)

        val dataItemListener: DataItemListener = object : DataItemListener {
            override fun onDataItemSelected(item: DocumentCountry) {
                // Stores the passed item rather than this row's documentCountry. It does so before
                // navigating back, so the selection is already in the service when the fragment is
                // popped.
                documentVerifyService.documentCountry = item
                actionListener?.onNavigateBack()
            }

            override fun onDataItemTouched(itemView: View?, motionEvent: MotionEvent?) {
                // Rows already holding the selected country ignore touches. Other rows turn white
                // on the brand color on ACTION_DOWN and return to dark text on transparent on
                // ACTION_UP or ACTION_CANCEL; other actions, such as moves, change nothing.
                if (documentCountry.isoCode != documentVerifyService.documentCountry?.isoCode && motionEvent != null) {
                    if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                        textColor.set(whiteTextColor)
                        backgroundColor.set(darkBackgroundColor)
                    }
                    if (motionEvent.action == MotionEvent.ACTION_UP || motionEvent.action == MotionEvent.ACTION_CANCEL) {
                        textColor.set(darkTextColor)
                        backgroundColor.set(transparentBackgroundColor)
                    }
                }
            }
        }

        override fun onCleared() {
            // Drops the listener, which in DocumentCountryFragment is an object tied to that
            // fragment. After this, a selection still stores the country but no longer navigates.
            actionListener = null
            super.onCleared()
        }

        companion object {
            val TAG = DataItemViewModel::class.java.name
        }
    }

    interface DataItemListener {
        fun onDataItemSelected(item: DocumentCountry)
        fun onDataItemTouched(itemView: View?, motionEvent: MotionEvent?)
    }

    companion object {
        val TAG = DocumentCountryViewModel::class.java.name
    }
}
