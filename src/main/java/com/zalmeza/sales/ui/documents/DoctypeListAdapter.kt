/*
 * UpdatableArrayAdapter builds the rows with the platform spinner layouts. Both the closed spinner
 * and its dropdown pass through showName, which replaces the row's text.
 */
package com.zalmeza.sales.ui.documents

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixrerex.nv.data.document.NVDocumentType
import com.zalmeza.sales.ui.widget.UpdatableArrayAdapter

/**
 * Spinner adapter of the document types offered for the chosen country, each row showing the
 * type's localized name.
 */
class DoctypeListAdapter(context: Context) : UpdatableArrayAdapter<NVDocumentType>(
    context,
    android.R.layout.simple_spinner_item,
    android.R.layout.simple_spinner_dropdown_item
) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        showName(super.getView(position, convertView, parent), position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        showName(super.getDropDownView(position, convertView, parent), position)

    /**
     * The cast holds because both android.R layouts used here have a TextView as their root; a
     * null item leaves the row blank.
     */
    private fun showName(row: View, position: Int): View {
        (row as TextView).text = getItem(position)?.getLocalizedName(context)
        return row
    }
}
