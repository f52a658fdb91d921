/*
 * Registers RNFirebaseServiceModule, imported from the auth package, with React Native: each
 * bridge context gets its own new instance built from that context, and the package supplies no
 * view managers.
 */
package com.zalmeza.sales.services.bioAuth

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.zalmeza.sales.services.auth.RNFirebaseServiceModule

class RNFirebaseServicePackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = mutableListOf(
            RNFirebaseServiceModule(reactContext)
    )

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
