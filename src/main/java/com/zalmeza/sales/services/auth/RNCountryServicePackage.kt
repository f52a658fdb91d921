/*
 * Supplies React Native with one native module, RNCountryServiceModule, built from the given React
 * context, and with no view managers.
 */
package com.zalmeza.sales.services.auth

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import java.util.Collections

class RNCountryServicePackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        return mutableListOf(RNCountryServiceModule(reactContext))
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<*, *>> {
        // An empty list means this package adds no native UI components.
        return Collections.emptyList<ViewManager<*, *>>()
    }
}
