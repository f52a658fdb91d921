/*
 * Registers the local storage bridge module with React Native; each call to createNativeModules
 * builds a new module bound to the given context.
 */
package com.zalmeza.sales.services.localStorage

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

import java.util.ArrayList
import java.util.Collections

class RNLocalStorageServicePackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        val modules: MutableList<NativeModule> = ArrayList()
        modules.add(RNLocalStorageServiceModule(reactContext))
        return modules
    }

    /**
     * The module needs no native views, so an empty list is returned.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<*, *>> {
        return Collections.emptyList<ViewManager<*, *>>()
    }
}
