/*
 * Provides two-way binding for a spinner's "selectedValue". The setter pushes the model value into
 * the spinner, and the listener adapter connects the spinner to data binding's change event. When
 * that event fires, the static getter reads the current value back. All of the work is delegated
 * to SpinnerExtensions.
 */
package com.zalmeza.sales.ui.widget.databinding

import android.widget.Spinner

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener

import com.zalmeza.sales.ui.widget.extensions.SpinnerExtensions

class InverseSpinnerBindings {

    @BindingAdapter("selectedValue")
    fun setSelectedValue(spinner: Spinner, selectedValue: Any?) {
        SpinnerExtensions.setSpinnerValue(spinner, selectedValue)
    }

    @BindingAdapter("selectedValueAttrChanged")
    fun setInverseBindingListener(spinner: Spinner, inverseBindingListener: InverseBindingListener?) {
        SpinnerExtensions.setSpinnerInverseBindingListener(spinner, inverseBindingListener)
    }

    companion object InverseSpinnerBindings {

        /**
         * The attribute and event names here must match the strings at 276 and 281, or two-way
         * binding will not connect.
         */
        @InverseBindingAdapter(attribute = "selectedValue", event = "selectedValueAttrChanged")
        @JvmStatic
        fun getSelectedValue(spinner: Spinner): Any? {
            return SpinnerExtensions.getSpinnerValue(spinner)
        }
    }

}
