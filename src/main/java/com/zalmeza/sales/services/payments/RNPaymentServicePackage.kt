/*
 * Registers the payment bridge module with React Native, creating a new module for the given
 * context on each call.
 */
package com.zalmeza.sales.services.payments

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

import java.util.ArrayList

import kotlin.collections.emptyList

class RNPaymentServicePackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        val modules: MutableList<NativeModule> = ArrayList()
        // The constructor may take the payment service immediately if a user session already
        // exists at this point.
        modules.add(RNPaymentServiceModule(reactContext))
        return modules
    }

    /**
     * The module needs no native views, so an empty list is returned.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return emptyList()
    }
}
