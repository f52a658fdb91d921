/*
 * Exposes Amplitude tracking to React Native JavaScript as "RNAmplitudeService". logEvent turns
 * the JS props map into JSON and hands it to the app-wide AmplitudeService, so JS events get the
 * same prefix and debug gating as native ones.
 */
package com.zalmeza.sales.services.amplitude

import android.util.Log

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.util.RNConverter

import org.json.JSONException

class RNAmplitudeModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    companion object {
        private var MODULE_NAME: String = "RNAmplitudeService"
        val TAG: String = RNAmplitudeModule::class.java.name
    }

    override fun getName(): String {
        return MODULE_NAME
    }

    @ReactMethod
    fun logEvent(event: String, props: ReadableMap) {
        val service = WaveApplication.get().appComponent.amplitudeService()
        try {
            service.track(event, RNConverter.convertMapToJson(props))
        }catch (e: JSONException){
            Log.e(TAG, "logEvent() - Error converting props to json", e)
        }
    }
}
