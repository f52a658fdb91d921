/*
 * Decides, after a Branch session starts, which deep-link feature should handle the launch.
 * tryRouting checks login, sets Branch test mode and starts a session whose callback matches the
 * referring params to one of the features built in init, then calls its preRoute and route.
 * Listeners hear continue when nothing routes, when the user is logged out or when the session is
 * not initiated, and hear error when Branch reports one. onNewIntent has to run before tryRouting
 * so that the new link's data is the one read.
 */
package com.zalmeza.sales.services.deepLinking

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.services.deepLinking.DeepLinkFeature.FeatureIdentifier.PAYMENTS_DEEP_LINK
import com.zalmeza.sales.services.deepLinking.DeepLinkFeature.FeatureIdentifier.RN_INVOICING_DEEP_LINK
import com.zalmeza.sales.services.deepLinking.DeepLinkFeature.FeatureIdentifier.UPDATE_APP
import com.zalmeza.sales.services.deepLinking.DeepLinkFeature.FeatureIdentifier.WAVE_MONEY_DEEP_LINK
import com.zalmeza.sales.services.deepLinking.DeepLinkFeature.FeatureIdentifier.WEB_VIEW
import io.branch.referral.Branch
import java.lang.ref.WeakReference

class DeepLinkingService @JvmOverloads constructor(private val enableTest: Boolean = false) {

    companion object {
        val TAG = DeepLinkingService::class.java.name

        const val CLICKED_BRANCH_KEY = "+clicked_branch_link"
        const val FEATURE_KEY = "deep_link_feature"
    }

    /**
     * Held weakly so the service does not keep the activity alive; get() may then yield null,
     * which features receive as their context.
     */
    private lateinit var activity: WeakReference<AppCompatActivity>
    private var deepLinkFeatures = mutableListOf<DeepLinkFeature>()

    var listeners: DeepLinkListenerNotification = DeepLinkListenerNotification()
        private set

    var deeplink: DeepLinkFeature? = null
        private set

    /**
     * listeners is initialized before this block runs, so every feature gets the same notification
     * instance that callers subscribe to.
     */
    init {
        deepLinkFeatures.add(PaymentsDeepLinkFeature(PAYMENTS_DEEP_LINK, listeners))
        deepLinkFeatures.add(UpdateAppDeepLinkFeature(UPDATE_APP, listeners))
        deepLinkFeatures.add(WebViewDeepLinkFeature(WEB_VIEW, listeners))
        deepLinkFeatures.add(MoneyDeepLinkFeature(WAVE_MONEY_DEEP_LINK, listeners))
        deepLinkFeatures.add(RNInvoicingDeepLinkFeature(RN_INVOICING_DEEP_LINK, listeners))
    }

    private val sessionListener = Branch.BranchReferralInitListener { referringParams, error ->
        var shouldContinue = true
        if (referringParams != null) {
            Log.d(TAG, "Branch IO - params: $referringParams")

            // Only clicked Branch links are routed; any other params fall through to
            // notifyOnContinue.
            if (referringParams.optBoolean(CLICKED_BRANCH_KEY, false)) {
                //first try to look for the deep_link_feature
                val deeplinkString = referringParams.optString(FEATURE_KEY)
                // optString without a fallback yields an empty string when the key is absent, so
                // nothing matches in that case.
                deeplink = deepLinkFeatures.firstOrNull { deepLinkFeature -> deepLinkFeature.featureIdentifier.value == deeplinkString }
                if (deeplink == null) {
                    //if not supplied try to look for other fallback keys
                    val webviewUrl = referringParams.optString(
                        "webview_url",
                        ""
                    )
                    if (webviewUrl.isNotEmpty()) {
                        deeplink =
                            deepLinkFeatures.firstOrNull { deepLinkFeature -> deepLinkFeature.featureIdentifier == WEB_VIEW }
                    }
                    // An unknown feature name with no webview_url falls back to UPDATE_APP; e.g.
                    // "foo" routes to the update feature, while an absent name leads to continue.
                    if (deeplink == null && deeplinkString.isNotEmpty()) {
                        deeplink =
                            deepLinkFeatures.firstOrNull { deepLinkFeature -> deepLinkFeature.featureIdentifier == UPDATE_APP }
                    }
                }

                if (deeplink != null) {
                    deeplink?.referringParams = referringParams
                    deeplink?.preRoute(activity.get())
                    deeplink?.route(activity.get())
                    // A routed link suppresses notifyOnContinue; postRoute is not called here.
                    shouldContinue = false
                }
            }
        } else if (error != null) {
            Log.e(TAG, error.message)
            listeners.notifyOnError(error.message)
            shouldContinue = false
        }

        if (shouldContinue) {
            listeners.notifyOnContinue()
        }
    }

    fun tryRouting(activity: AppCompatActivity) {
        this.activity = WeakReference(activity)
        if (!isLoggedIn(activity)) {
            return
        }

        if (enableTest) {
            Branch.enableTestMode()
        } else {
            Branch.disableTestMode()
        }

        val branch = Branch.getInstance()
        val initiated =
            branch.initSession(sessionListener, activity.intent.data, activity)
        if (!initiated) {
            listeners.notifyOnContinue()
        }
    }

    /**
     * Announces continue itself when logged out, so tryRouting only has to return.
     */
    protected fun isLoggedIn(activity: AppCompatActivity): Boolean {
        if (!WaveApplication.get().sessionManager.isUserLoggedIn) {
            listeners.notifyOnContinue()
            return false
        }

        return true
    }

    fun onNewIntent(activity: Activity, intent: Intent) {
        activity.intent = intent
    }

    /**
     * Requires tryRouting to have run first, since activity is lateinit and reading it before
     * assignment throws.
     */
    fun destroy() {
        listeners.clear()
        this.activity.clear()
    }
}
