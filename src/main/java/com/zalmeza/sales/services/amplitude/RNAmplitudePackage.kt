/*
 * Registers RNAmplitudeModule with React Native, with no view managers and no JavaScript modules.
 * createNativeModules builds a new module each time it is called, bound to the given
 * ReactApplicationContext.
 */
package com.zalmeza.sales.services.amplitude

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

import java.util.ArrayList

class RNAmplitudePackage : ReactPackage {
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return emptyList()
    }

    fun createJSModules(): List<Class<out JavaScriptModule>> {
        return emptyList()
    }

    /**
     * Returns a mutable list holding exactly one module.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        val modules = ArrayList<NativeModule>()
        modules.add(RNAmplitudeModule(reactContext))
        return modules
    }
}
