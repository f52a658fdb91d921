/*
 * Exposes the SSO web view to React Native. It registers no native modules and exactly one view
 * manager, SSOWebViewManager, which JavaScript uses to render that view.
 */
package com.zalmeza.sales.ui.ssoWebView

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import kotlin.collections.listOf

class RNSSOWebViewPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> = mutableListOf()

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
            listOf(SSOWebViewManager())
}
