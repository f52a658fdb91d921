/*
 * Gives data binding one instance of each custom adapter class, so instance-method binding
 * adapters can be used. Each getter creates a new instance every time it is called.
 */
package com.zalmeza.sales.ui.widget.databinding

import androidx.databinding.DataBindingComponent

/**
 * Allows for global application of custom bindings to views.
 */
class DataBindingComponentImpl: DataBindingComponent {
    override fun getSpinnerBindings() = SpinnerBindings()
    override fun getInverseSpinnerBindings() = InverseSpinnerBindings()
    override fun getRecyclerViewBindings() = RecyclerViewBindings()
    override fun getNetverifyCustomScanViewBindings() = NetverifyCustomScanViewBindings()
    override fun getViewBindings() = ViewBindings()
    override fun getImageViewBindings() = ImageViewBindings()
}
