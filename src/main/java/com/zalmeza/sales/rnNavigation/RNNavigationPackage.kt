/*
 * Registers RNNavigationModule with React Native. Each createNativeModules call builds a new
 * module bound to the given context, and the package adds no view managers.
 */
package com.zalmeza.sales.rnNavigation

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import java.util.Collections

class RNNavigationPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        val modules: MutableList<NativeModule> = ArrayList()

        modules.add(RNNavigationModule(reactContext))

        return modules
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<*, *>> {
        // An empty list means this package adds no native UI components.
        return Collections.emptyList<ViewManager<*, *>>();
    }
}
