/*
 * Lets React Native JavaScript request the payment form URL. The PaymentService comes from the
 * user session component. It is taken at construction if a session exists then, or otherwise on
 * the first call. Once assigned, the same service is reused for later calls, even if the session
 * changes.
 */
package com.zalmeza.sales.services.payments

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.zalmeza.sales.application.WaveApplication

class RNPaymentServiceModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    var context: ReactApplicationContext
    private lateinit var paymentService: PaymentService

    init {
        context = reactContext
        // paymentService is assigned here if a user session component exists when this module is
        // created.
        WaveApplication.get().userSessionComponent?.let {
            this.paymentService = it.paymentService()
        }
    }

    @ReactMethod
    fun getPaymentCDEFormURL(promise: Promise) {
        // Without a session at construction the field is still unset, so the component is checked
        // again here. With no session the promise is rejected and nothing is subscribed.
        if (!::paymentService.isInitialized) {
            val component = WaveApplication.get().userSessionComponent
            if (component == null) {
                promise.reject(IllegalStateException("No user session"))
                return
            }
            paymentService = component.paymentService()
        }
        // The subscription is not kept, so the request cannot be cancelled from here. The promise
        // settles from whichever callback fires.
        paymentService.getPaymentCDEFormURL().subscribe(
            { url ->
                promise.resolve(url)
            },
            { err ->
                promise.reject(err)
            }
        )
    }

    override fun getName(): String {
        return "RNPaymentService"
    }
}
