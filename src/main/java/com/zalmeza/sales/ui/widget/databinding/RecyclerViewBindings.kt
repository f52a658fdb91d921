package com.zalmeza.sales.ui.widget.databinding

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

import com.zalmeza.sales.ui.widget.extensions.RecyclerViewExtensions

/**
 * Custom data binding extensions.
 *
 * Define custom attributes for Views that can be set in the layout XML.
 */
class RecyclerViewBindings {

    /**
     * Both attributes must be set, because BindingAdapter requires all of them by default.
     */
    @BindingAdapter("bind:adapter", "bind:data")
    fun <T> bindAdapter(view: RecyclerView, adapter: BindableAdapter<T>, data: T?) {
        RecyclerViewExtensions.setBindableAdapter(view, adapter, data)
    }

    /**
     * Adapters passed to bind:adapter must extend this so that bound data reaches them through
     * updateData.
     */
    abstract class BindableAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        abstract fun updateData(data: T?)
    }
}
