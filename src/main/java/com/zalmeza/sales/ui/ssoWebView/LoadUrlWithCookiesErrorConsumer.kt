/*
 * Singleton RxJava Consumer that records each received Throwable to Crashlytics and then logs it
 * as an Android error.
 */
package com.zalmeza.sales.ui.ssoWebView

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.functions.Consumer

object LoadUrlWithCookiesErrorConsumer: Consumer<Throwable> {

    override fun accept(e: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(e)
        // Passing e as the third argument adds its stack trace to the log entry.
        Log.e(SSOWebView.TAG, "Error occurred while setting domainType cookies on webview: " + e.localizedMessage, e)
    }
}
