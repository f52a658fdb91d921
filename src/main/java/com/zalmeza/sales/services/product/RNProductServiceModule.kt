/*
 * Exposes product listing to React Native JavaScript as the RNProductService native module. A list
 * call reads an optional page number and, when needed, gets its services from the user session and
 * an activity-scoped ProductListViewModel. It then fetches the current business and asks the view
 * model for that page. Results come back indirectly: the view model emits list or error objects
 * that carry the caller's promise, and observers attached here resolve that promise with the page
 * as a React map or reject it. Services, the view model and a weak reference to the observed
 * activity persist between calls.
 */
package com.zalmeza.sales.services.product

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.google.gson.Gson
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.services.business.BusinessService
import com.zalmeza.sales.services.product.viewModels.ProductListViewModel
import com.zalmeza.sales.services.product.viewModels.ProductListViewModelFactory
import com.zalmeza.sales.util.RNConverter
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject
import java.lang.ref.WeakReference

class RNProductServiceModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    companion object {
        val TAG: String = RNProductServiceModule::class.java.name
        const val MODULE_NAME: String = "RNProductService"
        /**
         * Key in the params map for the page number; when it is absent, list asks for page 1.
         */
        const val PAGE_KEY: String = "page"
    }

    private var businessService: BusinessService? = null
    private var productService: ProductService? = null
    private var viewModel: ProductListViewModel? = null
    /**
     * Held weakly so the module does not keep a finished activity alive; list compares it by
     * identity to spot an activity change.
     */
    private var observedActivity: WeakReference<AppCompatActivity>? = null

    override fun getName(): String {
        return MODULE_NAME
    }

    @ReactMethod
    fun list(params: ReadableMap, promise: Promise) {
        var page = 1
        if (params.hasKey(PAGE_KEY)) { page = params.getInt(PAGE_KEY) }
        // Services and view model are wired on the first call, and again when the activity changes.
        // Without a user session they stay null, and the `!!` below throws, which the catch turns
        // into a rejection.
        try {
            // Example: the first call finds viewModel null and wires everything. A later call from
            // the same activity skips this block. A call from a different activity rewires it. A
            // null currentActivity with an existing view model also skips it.
            if (viewModel == null || (currentActivity != null && currentActivity !== observedActivity?.get())) {
                WaveApplication.get().userSessionComponent?.let {
                    productService = it.productService()
                    businessService = it.businessService()
                    viewModel = ViewModelProviders.of(
                            currentActivity as AppCompatActivity,
                            ProductListViewModelFactory(productService as ProductService)
                    ).get(ProductListViewModel::class.java)
                    // Observers are attached once per activity; each emission carries its own promise, so
                    // every later call is resolved through these same observers.
                    viewModel?.observableList?.removeObservers(currentActivity as AppCompatActivity)
                    viewModel?.observableError?.removeObservers(currentActivity as AppCompatActivity)
                    // Removing first means that rewiring for the same owner never leaves two
                    // observers, which would each act on one promise.
                    viewModel?.observableList?.observe(currentActivity as AppCompatActivity,
                            Observer { productListPromise ->
                                productListPromise?.let {
                                    val gson = Gson()
                                    // pageInfo goes to JSON text and then to a JSONObject, so
                                    // RNConverter can build the map that is handed to the promise.
                                    val jsonString = gson.toJson(productListPromise.pageInfo)
                                    val jsonObj = JSONObject(jsonString)
                                    productListPromise.promise.resolve(RNConverter.convertJsonToMap(jsonObj))
                                }
                            }
                    )
                    viewModel?.observableError?.observe(currentActivity as AppCompatActivity,
                            Observer { productListPromise ->
                                productListPromise?.let {
                                    productListPromise.promise.reject(productListPromise.throwable)
                                }
                            }
                    )
                    // Recorded last, so the identity check at the top matches this activity only
                    // once its observers are attached.
                    observedActivity = WeakReference(currentActivity as AppCompatActivity)
                }
            }

            // Runs on every call: the business is fetched fresh each time, and observeOn moves the
            // success callback to the main thread before the view model is called.
            businessService!!.getCurrent()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { business -> viewModel?.getPage(business.identifier, page, promise) },
                            { throwable ->
                                Log.e(TAG, throwable.localizedMessage, throwable)
                                // Only a getCurrent failure rejects here; a failed page fetch
                                // arrives through the observableError observer instead.
                                promise.reject(throwable)
                            }
                    )
        } catch (e: Exception) {
            Log.e(TAG, e.localizedMessage, e)
            promise.reject(e)
        }
    }
}
