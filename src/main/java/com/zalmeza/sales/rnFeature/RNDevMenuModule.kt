package com.zalmeza.sales.rnFeature

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil

/**
 * Lets the React Native apps open the native debug menu, and sign out, on the FeatureBaseActivity
 * that hosts them. With any other activity in front, nothing happens.
 */
class RNDevMenuModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = "RNDevMenu"

    @ReactMethod
    fun show() {
        UiThreadUtil.runOnUiThread { (currentActivity as? FeatureBaseActivity)?.showDebugMenu() }
    }

    @ReactMethod
    fun logUserOut() {
        UiThreadUtil.runOnUiThread { (currentActivity as? FeatureBaseActivity)?.logUserOut() }
    }
}
