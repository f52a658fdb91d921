/*
 * Registers RNCookieControllerModule with React Native. Each createNativeModules call builds a new
 * module for the given context, and the package provides no view managers.
 */
package com.zalmeza.sales.modules.cookiecontroller

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class RNCookieControllerPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(RNCookieControllerModule(reactContext))
    }


    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return emptyList<ViewManager<*, *>>()
    }
}
