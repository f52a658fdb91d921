/*
 * Lets the ViewModel provider construct ATMLocatorViewModel, which needs an ATMLocationService
 * passed to its constructor.
 */
package com.zalmeza.sales.ui.atmLocator

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zalmeza.sales.services.atmLocation.ATMLocationService

class ATMLocatorViewModelFactory(private val atmLocationService: ATMLocationService) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts ATMLocatorViewModel or one of its supertypes; any other
        // requested class throws.
        if (modelClass.isAssignableFrom(ATMLocatorViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ATMLocatorViewModel(atmLocationService) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${ATMLocatorViewModel.TAG}")
    }
}
