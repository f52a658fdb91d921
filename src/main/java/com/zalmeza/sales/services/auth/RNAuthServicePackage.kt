/*
 * Registers the authentication bridge with React Native. It supplies no view managers and one new
 * RNAuthServiceModule per createNativeModules call, so listing this package in the host makes
 * RNAuthService available to JavaScript.
 */
package com.zalmeza.sales.services.auth

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

import java.util.ArrayList
import java.util.Collections

class RNAuthServicePackage: ReactPackage {

    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<*, *>> {
        return Collections.emptyList()
    }

    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        val modules = ArrayList<NativeModule>()
        modules.add(RNAuthServiceModule(reactContext))
        return modules
    }
}
