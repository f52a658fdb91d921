/*
 * Registers RNProductServiceModule with React Native as this package's only native module and
 * supplies no view managers.
 */
package com.zalmeza.sales.services.product

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class RNProductServicePackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        // A new module instance is built for each React context passed in.
        val modules: MutableList<NativeModule> = ArrayList()
        modules.add(RNProductServiceModule(reactContext))
        return modules
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return emptyList()
    }
}
