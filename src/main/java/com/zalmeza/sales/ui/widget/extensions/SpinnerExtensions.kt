package com.zalmeza.sales.ui.widget.extensions

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner

import androidx.databinding.InverseBindingListener

import com.zalmeza.sales.ui.widget.UpdatableArrayAdapter

/**
 * The work behind SpinnerBindings and InverseSpinnerBindings: the adapter and its data, the
 * selected item reported as the item itself, and the selected value for two-way binding.
 */
object SpinnerExtensions {

    interface ItemSelectedListener<T> {
        fun onItemSelected(item: T)
    }

    /**
     * The adapter is set only when it is not already the spinner's, so a data change alone keeps
     * the spinner's adapter and selection.
     */
    fun <T> setBindableAdapter(spinner: Spinner, adapter: UpdatableArrayAdapter<T>, data: List<T>?) {
        if (spinner.adapter !== adapter) {
            spinner.adapter = adapter
        }
        adapter.updateData(data)
    }

    /**
     * A null listener removes the spinner's listener.
     */
    fun <T> setSpinnerItemSelectedListener(spinner: Spinner, listener: ItemSelectedListener<T>?) {
        spinner.onItemSelectedListener = listener?.let {
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    @Suppress("UNCHECKED_CAST")
                    it.onItemSelected(parent.getItemAtPosition(position) as T)
                }

                override fun onNothingSelected(parent: AdapterView<*>) {}
            }
        }
    }

    /**
     * Selects the adapter's item equal to value. A value the adapter doesn't hold, or the item
     * already selected, changes nothing, which ends the round trip of a two-way binding.
     */
    fun setSpinnerValue(spinner: Spinner, value: Any?) {
        val adapter = spinner.adapter ?: return
        val position = (0 until adapter.count).firstOrNull { adapter.getItem(it) == value } ?: return
        if (spinner.selectedItemPosition != position) {
            spinner.setSelection(position, false)
        }
    }

    fun setSpinnerInverseBindingListener(spinner: Spinner, listener: InverseBindingListener?) {
        spinner.onItemSelectedListener = listener?.let {
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    it.onChange()
                }

                override fun onNothingSelected(parent: AdapterView<*>) {}
            }
        }
    }

    fun getSpinnerValue(spinner: Spinner): Any? = spinner.selectedItem
}
