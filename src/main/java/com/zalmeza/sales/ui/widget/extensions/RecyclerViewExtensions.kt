package com.zalmeza.sales.ui.widget.extensions

import androidx.recyclerview.widget.RecyclerView

import com.zalmeza.sales.ui.widget.databinding.RecyclerViewBindings

/**
 * The work behind RecyclerViewBindings: the adapter is set when it is not already the view's,
 * then handed the bound data.
 */
object RecyclerViewExtensions {

    fun <T> setBindableAdapter(view: RecyclerView, adapter: RecyclerViewBindings.BindableAdapter<T>, data: T?) {
        if (view.adapter !== adapter) {
            view.adapter = adapter
        }
        adapter.updateData(data)
    }
}
