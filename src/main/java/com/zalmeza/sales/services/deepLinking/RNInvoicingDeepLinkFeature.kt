/*
 * Handles a deep link for the sales mobile feature. route reads the feature name and referring
 * link from the base class's referringParams, stores them in shared preferences with apply, and
 * then, if a context is given, starts FeatureBaseActivity for SALES_MOBILE. postRoute expects that
 * activity as its context and launches the feature only when the topmost fragment is not already
 * tagged with it.
 */
package com.zalmeza.sales.services.deepLinking

import android.content.Context
import android.util.Log
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.rnFeature.FeatureApp
import com.zalmeza.sales.rnFeature.FeatureBaseActivity

/**This class inherits the `DeepLinkFeature` class, overriding the `route` and `postRoute` methods.
 * Stores the deep link's feature name and referring link and opens the sales mobile feature when a deep link is found
 */
class RNInvoicingDeepLinkFeature(
    identifier: DeepLinkFeature.FeatureIdentifier,
    listeners: DeepLinkListenerNotification
) : DeepLinkFeature(identifier, listeners) {

    override fun route(context: Context?) {
        super.route(context)
        // Both values fall back to an empty string when their key is absent, while the !! throws
        // if referringParams itself is null.
        val featureName = referringParams!!.optString(FEATURE_NAME_KEY, "")
        val referringLink = referringParams!!.optString(REFERRING_LINK_KEY, "")

        val preferences = WaveApplication.get().appComponent.sharedPreferences()
        Log.d(DeepLinkingService.TAG, "feature name: $featureName")
        Log.d(DeepLinkingService.TAG, "referring link: $referringLink")
        with (preferences.edit()) {
            putString(RN_INVOICING_DEEP_LINK_FEATURE_NAME_KEY, featureName)
            // The referring link is stored under the Plaid redirect key, not under a key named for
            // the link.
            putString(PLAID_RECEIVED_REDIRECT_URI_KEY, referringLink)
            apply()
        }
        if (context != null) {
            val featureApp: FeatureApp? = FeatureApp.findbyAppName(FeatureApp.AppName.SALES_MOBILE)
            context.startActivity(FeatureBaseActivity.newIntent(context, featureApp))
        }
    }

    override fun postRoute(context: Context?) {
        super.postRoute(context)
        // This cast throws if the context is null or is not a FeatureBaseActivity.
        val context = context as FeatureBaseActivity
        val fragmentManager = context.supportFragmentManager
        // When the activity holds no fragments, nothing is launched.
        if (fragmentManager.fragments.size > 0) {
            // The last fragment in the list is treated as the current one; with three fragments
            // this is index 2.
            val fragmentIndex = fragmentManager.fragments.size - 1
            val fragment = fragmentManager.fragments[fragmentIndex]
            // The feature is launched only when it is not already the current fragment
            if (fragment.tag == FeatureApp.AppName.SALES_MOBILE.name) return
            val app = FeatureApp.findbyAppName(FeatureApp.AppName.SALES_MOBILE)
            // The !! throws if no FeatureApp is registered for SALES_MOBILE.
            context.launchFeature(app!!)
        }
    }

    companion object {
        val TAG = RNInvoicingDeepLinkFeature::class.java.name
        const val FEATURE_NAME_KEY = "deep_link_feature_name"
        const val REFERRING_LINK_KEY = "~referring_link"
        const val PLAID_RECEIVED_REDIRECT_URI_KEY = "plaid_received_redirect_uri"
        const val LINK_TOKEN_KEY = "link_token"
        /**
         * The string template makes this "rn_invoicing deep_link_feature_name".
         */
        const val RN_INVOICING_DEEP_LINK_FEATURE_NAME_KEY = "rn_invoicing $FEATURE_NAME_KEY"
    }
}
