/*
 * Exposes SSOWebView to React Native under the name "SSOWebView". It creates a new view for each
 * instance and loads the urlString prop with cookies every time that prop is set.
 */
package com.zalmeza.sales.ui.ssoWebView

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

class SSOWebViewManager : SimpleViewManager<SSOWebView>() {
    private val viewName = "SSOWebView"

    override fun getName(): String {
        return viewName
    }

    @ReactProp(name = "urlString") fun setUrl(view: SSOWebView, urlString: String) {
        view.loadUrlWithCookies(urlString)
    }

    override fun createViewInstance(context: ThemedReactContext): SSOWebView {
        return SSOWebView(context)
    }
}
