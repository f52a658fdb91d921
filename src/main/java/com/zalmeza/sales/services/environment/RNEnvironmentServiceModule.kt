/*
 * Gives React Native the app's environment under the name RNEnvironmentService. Both methods read
 * EnvironmentService's companion on every call and resolve at once, so a value changed by
 * updateEnvironment shows in the next getEnvironmentData.
 */
package com.zalmeza.sales.services.environment

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.zalmeza.sales.rnBridge.RNBaseModule
import kotlin.reflect.full.memberProperties

class RNEnvironmentServiceModule(reactContext: ReactApplicationContext) : RNBaseModule(reactContext) {

    companion object {
        const val MODULE_NAME = "RNEnvironmentService"
        val TAG = RNEnvironmentServiceModule::class.java.name
    }

    override fun getName() = MODULE_NAME

    /**
     * Resolves the current environment's name, e.g. "production".
     */
    @ReactMethod
    fun getCurrentEnvironment(promise: Promise) {
        promise.resolve(EnvironmentService.currentEnvironment.value)
    }

    /**
     * Resolves every Environment value under its own name, as the launch options carry them.
     */
    @ReactMethod
    fun getEnvironmentData(promise: Promise) {
        val environment = EnvironmentService.environmentData
        val map = Arguments.createMap()
        // memberProperties yields each Environment property with its name; the String cast holds
        // only while every property is a String, as Environment declares them.
        Environment::class.memberProperties.forEach {
            map.putString(it.name, it.get(environment) as String)
        }
        promise.resolve(map)
    }
}
