/*
 * Registers the contacts bridge with React Native: createNativeModules builds one RNContactsModule
 * for each context, and the package adds no view managers or JavaScript modules.
 */
package com.zalmeza.sales.rnContacts

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

import java.util.ArrayList

class RNContactsPackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
    val modules = ArrayList<NativeModule>()
    // Each context passed in gets a fresh module, so listener registration and disposables are per
    // context.
    modules.add(RNContactsModule(reactContext))
    return modules
  }

  fun createJSModules(): List<Class<out JavaScriptModule>> {
    return emptyList()
  }

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
    return emptyList()
  }
}
