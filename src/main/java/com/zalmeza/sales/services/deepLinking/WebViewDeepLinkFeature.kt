package com.zalmeza.sales.services.deepLinking

import android.content.Context
import android.util.Log
import com.zalmeza.sales.R
import com.zalmeza.sales.ui.ssoWebView.SSOWebViewActivity

/**This class navigates user to a Web View Activity when a deeplink is opened for it.
 *
 */
class WebViewDeepLinkFeature(identifier: DeepLinkFeature.FeatureIdentifier, listeners: DeepLinkListenerNotification) : DeepLinkFeature(identifier, listeners) {

    override fun route(context: Context?) {
        super.route(context)
        // Build the deeplinks intent and start it. If the url is missing from the data then notify the listeners of the error
        if (context != null) {
            val url: String? = this.referringParams?.optString(WEBVIEW_URL_KEY, null)
            val featureName: String? = this.referringParams?.optString(FEATURE_NAME_KEY, null)
            try {
                if (url != null) {
                    context.startActivity(SSOWebViewActivity.newIntent(context, url, featureName))
                } else {
                    throw IllegalArgumentException("Webview Url is missing from deep-link.")
                }
            } catch (ex: Exception) {
                Log.e(TAG, ex.localizedMessage, ex)
                listeners.notifyOnError(context.getString(R.string.unable_init_web_view), ex)
            }
        }
    }

    companion object {
        val TAG = WebViewDeepLinkFeature::class.java.name
        const val WEBVIEW_URL_KEY = "webview_url"
        const val WEBVIEW_ONLY_KEY = "webview_only"
        const val FEATURE_NAME_KEY = "deep_link_feature_name"
    }
}
