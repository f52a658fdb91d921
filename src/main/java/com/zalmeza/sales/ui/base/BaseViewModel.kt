/*
 * Base ViewModel holding one CompositeDisposable for subscriptions, plus an ActionListener whose
 * navigation callbacks do nothing by default.
 */
package com.zalmeza.sales.ui.base

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

open class BaseViewModel : ViewModel() {
    val disposable = CompositeDisposable()

    interface ActionListener {
        fun onContinue() {}
        fun onNavigateBack() {}
        fun onClose() {}
    }

    override fun onCleared() {
        super.onCleared()
        // Uses clear rather than dispose, which cancels the subscriptions but keeps the container
        // usable.
        disposable.clear()
    }
}
