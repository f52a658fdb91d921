package com.zalmeza.sales.services.bioAuth

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * This class registers the react native module to the react context package collection.
 * @see ReactPackage
 */
class RNBiometricAuthServicePackage : ReactPackage {
    /**
     * Each react context gets a new module. Every instance still reaches the one view model from
     * the app component.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        val modules = ArrayList<NativeModule>()
        modules.add(RNBiometricAuthServiceModule(reactContext))
        return modules
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        // This package adds only a native module and no native views.
        return emptyList()
    }
}
