/*
 * Exposes a string key-value store to React Native JavaScript, backed by the shared preferences
 * that the application component provides. Writes go through a preferences editor and are applied
 * asynchronously. Reads resolve a promise with the stored string, or with an empty string when the
 * key is absent. The exported constants give JavaScript fixed key names to use with these methods.
 */
package com.zalmeza.sales.services.localStorage

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.rnBridge.RNBaseModule

import java.util.HashMap

class RNLocalStorageServiceModule(reactContext: ReactApplicationContext) : RNBaseModule(reactContext) {

    companion object {
        const val MODULE_NAME = "RNLocalStorageService"
        val TAG = RNLocalStorageServiceModule::class.java.name
    }

    override fun getName(): String {
        return MODULE_NAME
    }

    @ReactMethod
    fun setLocalStorage(key: String, value: String) {
        WaveApplication.get().appComponent.sharedPreferences().edit().putString(key, value).apply()
    }

    @ReactMethod
    fun getLocalStorage(key: String, promise: Promise) {
        try {
            // The default of "" means a missing key resolves with an empty string rather than
            // null, so callers cannot tell it apart from a cleared key.
            promise.resolve(WaveApplication.get().appComponent.sharedPreferences().getString(key, ""))
        } catch (e: Exception) {
            promise.reject(e)
        }

    }

    @ReactMethod
    fun clearLocalStorage(key: String) {
        // Clearing writes an empty string instead of removing the key, so a later getLocalStorage
        // returns "", the same as for a key never set.
        WaveApplication.get().appComponent.sharedPreferences().edit().putString(key, "").apply()
    }

    override fun getConstants(): Map<String, Any>? {
        val constants = HashMap<String, Any>()
        constants["RNInvoicingDeepLinkFeatureName"] = "rn_invoicing deep_link_feature_name"
        constants["linkToken"] = "link_token"
        constants["plaidReceivedRedirectURI"] = "plaid_received_redirect_uri"
        return constants
    }
}
