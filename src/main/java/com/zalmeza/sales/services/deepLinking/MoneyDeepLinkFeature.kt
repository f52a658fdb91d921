/*
 * Routes a money deep link by saving the link's relative URL and feature data to shared
 * preferences under the two keys below, then starting FeatureControllerActivity in a cleared new
 * task.
 */
package com.zalmeza.sales.services.deepLinking

import android.content.Context
import android.content.Intent
import android.util.Log
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.rnFeature.FeatureControllerActivity

class MoneyDeepLinkFeature(
    identifier: DeepLinkFeature.FeatureIdentifier,
    listeners: DeepLinkListenerNotification
) :
    DeepLinkFeature(identifier, listeners) {

    companion object {
        val TAG = WebViewDeepLinkFeature::class.java.name

        const val MONEY_FEATURE_DATA_KEY = "feature_data"
        const val WEBVIEW_MONEY_FEATURE_DATA_KEY = "WEBVIEW_LOCAL_STORAGE_feature_data"
        const val MONEY_RELATIVE_WEBVIEW_URL_KEY = "money_relative_url"
    }

    override fun route(context: Context?) {
        super.route(context)

        val sharedPreferences = WaveApplication.get().appComponent.sharedPreferences()

        // relativeUrl is null only when referringParams is null; a missing key gives an empty
        // string.
        var relativeUrl = referringParams?.optString(MONEY_RELATIVE_WEBVIEW_URL_KEY, "")
        Log.d(DeepLinkingService.TAG, "relative url: $relativeUrl")

        var webviewDataBlob = referringParams?.optString(MONEY_FEATURE_DATA_KEY, "")
        // the default "" is only returned as-is when the key is absent
        if (webviewDataBlob === "") {
            webviewDataBlob = referringParams?.optJSONObject(MONEY_FEATURE_DATA_KEY).toString()
        }

        Log.d(DeepLinkingService.TAG, "feature data: $webviewDataBlob")

        val editor = sharedPreferences.edit()

        //Webview
        editor.putString(WEBVIEW_MONEY_FEATURE_DATA_KEY, webviewDataBlob)

        editor.putString(MONEY_RELATIVE_WEBVIEW_URL_KEY, relativeUrl)
        // apply writes to disk asynchronously, but the in-memory values are visible to readers of
        // the same preferences at once, before the activity below starts.
        editor.apply()

        val moneyAppIntent = FeatureControllerActivity.newIntent(
            context = WaveApplication.context
        )
        // CLEAR_TASK together with NEW_TASK replaces the current task, and NEW_TASK is needed
        // because the application context, not an activity, starts it.
        moneyAppIntent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        WaveApplication.context.startActivity(moneyAppIntent)
    }
}
