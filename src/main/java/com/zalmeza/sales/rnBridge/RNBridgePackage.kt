/*
 * Registers RNBridgeModule with React Native. Each createNativeModules call builds a new module,
 * which also becomes the companion instance that receives app-list updates. No view managers are
 * provided.
 */
package com.zalmeza.sales.rnBridge

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import java.util.Collections

class RNBridgePackage : ReactPackage {

  override fun createNativeModules(
    reactContext: ReactApplicationContext
  ): MutableList<NativeModule> {
    val list = mutableListOf<NativeModule>()
    list.add(RNBridgeModule(reactContext))
    return list
  }

  override fun createViewManagers(
    reactContext: ReactApplicationContext
  ): MutableList<ViewManager<*, *>> {
    return Collections.emptyList()
  }
}
