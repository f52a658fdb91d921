/*
 * Binds a list of businesses to rows of a RecyclerView, marking the current business and reporting
 * taps. The activity supplies the click listener at construction and later calls updateData with
 * the list and the selected identifier. onBindViewHolder then passes each business, the selected
 * id and the listener to ViewHolder.updateData, which fills the row's text and highlight.
 */
package com.zalmeza.sales.ui.businessSwitcher

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalmeza.sales.R
import com.zalmeza.sales.services.business.models.Business

class BusinessSwitcherAdapter(private val listener: OnClickListener)
    : RecyclerView.Adapter<BusinessSwitcherAdapter.ViewHolder>() {

    /**
     * Empty until updateData runs, so the list shows no rows before the first load.
     */
    private var businesses: List<Business> = ArrayList()

    /**
     * Null before the first updateData, in which case no row would match and none is highlighted.
     */
    private var selectedBusinessId: String? = null

    /**
     * Declared as a fun interface so callers can pass a lambda, as the activity does.
     */
    fun interface OnClickListener {
        fun onClick(businessId: String)
    }

    /**
     * Provide a reference to the views for each data item
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun updateData(selectedBusinessId: String?, business: Business, listener: OnClickListener) {
            // The listener is reset on every bind because holders are recycled across positions,
            // so each tap reports the business bound last.
            itemView.setOnClickListener { listener.onClick(business.identifier) }

            val name: AppCompatTextView = itemView.findViewById(R.id.business_list_item_name)
            name.text = business.companyName

            val country: AppCompatTextView = itemView.findViewById(R.id.business_list_item_country)
            country.text = business.country.name

            val currency: AppCompatTextView = itemView.findViewById(R.id.business_list_item_currency)
            currency.text = business.primaryCurrency.code

            val role: AppCompatTextView = itemView.findViewById(R.id.business_list_item_role_description)
            // Owners with a null or blank role description show "Owner". For example, isOwner=true
            // with roleDescription=" " gives "Owner", while isOwner=false shows roleDescription as
            // it is, even if blank.
            role.text = if(business.isOwner){
                if(business.roleDescription.isNullOrBlank()){
                    "Owner"
                }else{
                    business.roleDescription
                }
            }else{
                business.roleDescription
            }

            val layout: FrameLayout = itemView.findViewById(R.id.business_list_item_container)
            // The background and the dot are both set in either case, so a recycled row never
            // keeps the highlight of a previously selected business.
            layout.setBackgroundColor(
                    ContextCompat.getColor(
                            itemView.context,
                            if(business.identifier == selectedBusinessId){ R.color.color_background } else { R.color.base_color_white }))

            val selectedDot: AppCompatImageView = itemView.findViewById(R.id.business_list_item_selected_dot)
            selectedDot.visibility = if(business.identifier == selectedBusinessId){ View.VISIBLE } else { View.GONE }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Create a new view, which defines the UI of the list item
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.business_list_item_layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return businesses.size
    }

    fun updateData(list: List<Business>, selectedBusinessId: String) {
        this.businesses = list
        this.selectedBusinessId = selectedBusinessId
        // Rebinds every row, which is needed because a change of selection alters rows other than
        // the tapped one.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val business = businesses[position]
        holder.updateData(selectedBusinessId, business, listener)
    }
}
