/*
 * Exposes the country list to React Native JavaScript. getAll first makes sure a CountryService is
 * cached, taking it from the user session component on the first call that has a session. It then
 * resolves with the countries converted from JSON to a bridge array. With no cached service and no
 * session, it rejects with the unexpected-error message.
 */
package com.zalmeza.sales.services.auth

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.exception.Kind
import com.zalmeza.sales.exception.WaveException
import com.zalmeza.sales.rnBridge.RNBaseModule
import com.zalmeza.sales.services.country.CountryService
import com.zalmeza.sales.util.RNConverter

class RNCountryServiceModule(reactContext: ReactApplicationContext) : RNBaseModule(reactContext) {
    var context = reactContext
    /**
     * Stays null until a call finds a session, and is then kept for the module's lifetime.
     */
    private var countryService: CountryService? = null

    override fun getName(): String {
        return MODULE_NAME
    }

    @ReactMethod
    fun getAll(promise: Promise) {
        if (!setCountryService(promise)) return

        countryService?.getCountriesJSON()?.subscribe ({
            promise.resolve(RNConverter.convertJsonToArray(it))
        }, {
            promise.reject(it)
        })
    }

    /**
     * Returns false only when nothing is cached and no session exists. The caller then stops
     * without making a request.
     */
    private fun setCountryService(promise: Promise): Boolean {
        val userSessionComponent = WaveApplication.get().userSessionComponent
        if (countryService == null && userSessionComponent == null) {
            if(isPromiseNotNull(TAG, promise)) {
                promise.reject(WaveException.convertToMessage(Kind.UNEXPECTED.code))
            }
            return false
        } else if (countryService == null) {
            countryService = userSessionComponent?.countryService()
        }
        return true
    }

    companion object {
        const val MODULE_NAME = "RNCountryService"
        val TAG = RNCountryServiceModule::class.java.name
    }
}
