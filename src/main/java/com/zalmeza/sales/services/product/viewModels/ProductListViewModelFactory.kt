/*
 * Lets the ViewModel framework build a ProductListViewModel with the given ProductService, since
 * that constructor needs an argument.
 */
package com.zalmeza.sales.services.product.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.zalmeza.sales.services.product.ProductService

class ProductListViewModelFactory (private val productService: ProductService): ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype such as ViewModel itself, which then gets a
        // ProductListViewModel.
        if (modelClass.isAssignableFrom(ProductListViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ProductListViewModel(productService) as T
        }
        // The message names ProductListViewModel, not the class that was asked for.
        throw IllegalArgumentException("Unknown ViewModel class: " + ProductListViewModel.TAG)
    }
}
