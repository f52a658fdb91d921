/*
 * Defines one routable deep-link target: the service picks a subclass whose identifier value
 * matches the link, sets referringParams, then calls preRoute and route with a possibly null
 * context.
 */
package com.zalmeza.sales.services.deepLinking

import android.content.Context
import org.json.JSONObject

abstract class DeepLinkFeature(
    val identifier: FeatureIdentifier,
    protected val listeners: DeepLinkListenerNotification
) {
    enum class FeatureIdentifier(val value: String) {
        PAYMENTS_DEEP_LINK("payments_mobile_deep_link"),
        UPDATE_APP("update_app"),
        WEB_VIEW("webview"),
        WAVE_MONEY_DEEP_LINK("wave_money_deep_link"),
        RN_INVOICING_DEEP_LINK("react_native_invoicing_deep_link"),
    }

    var referringParams: JSONObject? = null

    /**
     * True from route until postRoute; overrides keep this only by calling super.
     */
    var isRouting = false
        private set

    open fun preRoute(context: Context?) { /* no-op */
    }

    open fun route(context: Context?) {
        isRouting = true
    }

    open fun postRoute(context: Context?) {
        isRouting = false
    }

    val featureIdentifier: FeatureIdentifier

    init {
        featureIdentifier = identifier
    }
}
