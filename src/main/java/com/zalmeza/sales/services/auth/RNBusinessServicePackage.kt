/*
 * Registers RNBusinessServiceModule with React Native. Each createNativeModules call builds one
 * new module for the given context, and the package supplies no view managers.
 */
package com.zalmeza.sales.services.auth

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import java.util.Collections

class RNBusinessServicePackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        val modules = mutableListOf<NativeModule>()
        modules.add(RNBusinessServiceModule(reactContext))
        return modules
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {

        return Collections.emptyList<ViewManager<*, *>>()
    }
}
