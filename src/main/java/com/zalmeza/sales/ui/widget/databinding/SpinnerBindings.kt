/*
 * Adds layout attributes to a spinner: adapter with data, an item-selection listener, a value to
 * select, and the enabled state. All but the last delegate to SpinnerExtensions.
 */
package com.zalmeza.sales.ui.widget.databinding

import android.widget.Spinner

import androidx.databinding.BindingAdapter

import com.zalmeza.sales.ui.widget.UpdatableArrayAdapter
import com.zalmeza.sales.ui.widget.extensions.SpinnerExtensions

/**
 * Custom data binding attributes for Spinners, backed by an [UpdatableArrayAdapter].
 */
class SpinnerBindings {

    /**
     * Both attributes are required by default, so this adapter only runs when the layout sets both
     * "bind:adapter" and "bind:data".
     */
    @BindingAdapter("bind:adapter", "bind:data")
    fun <T> bindAdapter(spinner: Spinner, adapter: UpdatableArrayAdapter<T>, data: List<T>?) {
        SpinnerExtensions.setBindableAdapter(spinner, adapter, data)
    }

    @BindingAdapter("bind:onItemSelected")
    fun <T> setOnItemSelectedListener(
        spinner: Spinner,
        onItemSelectedListener: SpinnerExtensions.ItemSelectedListener<T>?
    ) {
        SpinnerExtensions.setSpinnerItemSelectedListener(spinner, onItemSelectedListener)
    }

    /**
     * A one-way setter: it makes the same call as selectedValue, but no value is read back.
     */
    @BindingAdapter("bind:newValue")
    fun setNewValue(spinner: Spinner, value: Any?) {
        SpinnerExtensions.setSpinnerValue(spinner, value)
    }

    @BindingAdapter("bind:enabled")
    fun setEnabled(spinner: Spinner, enabled: Boolean) {
        spinner.isEnabled = enabled
    }
}
