/*
 * Registers RNDocumentVerifyServiceModule with React Native: each bridge context gets its own new
 * module instance, and the package provides no view managers.
 */
package com.zalmeza.sales.services.bioAuth

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class RNDocumentVerifyServicePackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = mutableListOf(
            RNDocumentVerifyServiceModule(reactContext)
    )

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
