/*
 * Fetches product pages from ProductService on an io thread and publishes each result or failure
 * through LiveData, paired with the caller's React Native promise so an observer can settle that
 * exact call. Values are set only on the main looper. Each subscription is added to the disposable
 * container inherited from BaseViewModel.
 */
package com.zalmeza.sales.services.product.viewModels

import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.facebook.react.bridge.Promise
import com.zalmeza.sales.services.product.ProductService
import com.zalmeza.sales.ui.base.BaseViewModel

import io.reactivex.schedulers.Schedulers

class ProductListViewModel(private val productService: ProductService) : BaseViewModel() {
    companion object {
        val TAG = ProductListViewModel::class.simpleName
    }

    private val productList: MutableLiveData<PageInfoPromise> = MutableLiveData()
    private val error: MutableLiveData<ErrorPromise> = MutableLiveData()

    /**
     * Every request asks for 50 items per page.
     */
    val pageSize: Int = 50

    val observableList: LiveData<PageInfoPromise>
        get() = productList

    val observableError: LiveData<ErrorPromise>
        get() = error

    /**
     * Each call carries its own promise, so overlapping calls may arrive in any order and the
     * observer can still match each one.
     */
    fun getPage(businessId: String, page: Int, promise: Promise) {
        disposable.add(productService.getPage(businessId, page, pageSize)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // This runs on an io thread, so each value is set from the main thread.
                    Handler(Looper.getMainLooper()).post { productList.value = PageInfoPromise(it, promise) }
                }, {
                    // The failure is logged here before it is handed to observers.
                    Log.e(TAG, it.localizedMessage, it)
                    Handler(Looper.getMainLooper()).post { error.value = ErrorPromise(it, promise) }
                }))
    }
}
