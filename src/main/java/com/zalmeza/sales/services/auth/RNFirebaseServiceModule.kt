/*
 * Exposes two promise-based calls to JavaScript: whether the app's notifications are enabled, and
 * the Firebase remote configuration. Remote config comes from the app-wide FirebaseService through
 * its Rx result. It is flattened into a string-only map, because the React bridge passes plain
 * values across.
 */
package com.zalmeza.sales.services.auth

import androidx.core.app.NotificationManagerCompat
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.services.firebase.FirebaseService

class RNFirebaseServiceModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    companion object {
        val TAG = RNFirebaseServiceModule::class.java.name
        const val MODULE_NAME = "RNFirebaseService"
    }

    /**
     * Resolved from the application's dependency graph when the module is constructed, so
     * WaveApplication must already be initialised by then.
     */
    private var firebaseService: FirebaseService = WaveApplication.get().appComponent.firebaseService()

    var context: ReactApplicationContext

    override fun getName(): String {
        return MODULE_NAME
    }

    @ReactMethod
    fun isNotificationsEnabled(promise: Promise) {
        promise.resolve(NotificationManagerCompat.from(context).areNotificationsEnabled())
    }

    init {
        context = reactContext
    }

    @ReactMethod
    fun getRemoteConfig(promise: Promise) {
        // The promise settles once: with the converted map if the fetch succeeds, or rejected with
        // the thrown error if it fails.
        firebaseService.fetchConfiguration()
            .subscribe(
                { promise.resolve(toWritableMap(it)) },
                { promise.reject(it) }
            )
    }

    /**
     * Each value is read with asString, so numbers and booleans reach JavaScript as strings. An
     * empty config map yields an empty map.
     */
    fun toWritableMap(map: Map<String, FirebaseRemoteConfigValue>): WritableMap {
        val writeableMap = Arguments.createMap()

        map.entries.forEach { writeableMap.putString(it.key, it.value.asString()) }

        return writeableMap
    }
}
