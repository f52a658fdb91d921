/*
 * Exposes to JavaScript a native module named RNCookieController that passes a map of cookie
 * values, with an optional expiry, to the session's cookie service. The constructor takes the
 * cookie service from the application's user session component when that component exists.
 * setCustomCookie retries that lookup if the service is still missing, converts the expiry, and
 * subscribes to the service's setRNDomainCookies result.
 */
package com.zalmeza.sales.modules.cookiecontroller

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.services.cookies.CookieService
import com.zalmeza.sales.ui.ssoWebView.LoadUrlWithCookiesErrorConsumer
import java.util.Date

class RNCookieControllerModule : ReactContextBaseJavaModule {
    /**
     * Set once a user session component exists, at construction or on a later setCustomCookie call;
     * while there is none, setCustomCookie throws UninitializedPropertyAccessException.
     */
    private lateinit var cookieService: CookieService

    constructor(reactContext: ReactApplicationContext) : super(reactContext) {
        val userSessionComponent = WaveApplication.get().userSessionComponent
        if (userSessionComponent != null) {
            cookieService = userSessionComponent.cookieService()
        }
    }

    @ReactMethod
    fun setCustomCookie(values: ReadableMap, timestampToExpire: Double?) {
        // JavaScript numbers arrive as Double, and Math.round gives the nearest Long, so 1500.6
        // becomes 1501; wrapping that in Date and reading time returns the same millisecond count.
        // A null expiry stays null.
        val extractedTimestamp = timestampToExpire?.let { Date(Math.round(it)).time }
        if (!::cookieService.isInitialized) {
            WaveApplication.get().userSessionComponent?.let { cookieService = it.cookieService() }
        }
        // Success is ignored, and errors go to LoadUrlWithCookiesErrorConsumer because this method
        // has no promise to report back through.
        cookieService.setRNDomainCookies(values, extractedTimestamp).subscribe({}, LoadUrlWithCookiesErrorConsumer)
    }

    override fun getName(): String {
        // JavaScript looks the module up under this name.
        return "RNCookieController"
    }
}
