/*
 * Routes a payments deep link in two phases: route opens FeatureBaseActivity for the sales app,
 * and postRoute, given that activity as context, makes the link's business current and then
 * launches payments inside it. setCurrent runs on the io scheduler and the launch on the main
 * thread. Setup failures are logged and recorded to Crashlytics, while setCurrent failures reach
 * listeners as an error.
 */
package com.zalmeza.sales.services.deepLinking

import android.content.Context
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.rnFeature.FeatureApp
import com.zalmeza.sales.rnFeature.FeatureApp.AppName
import com.zalmeza.sales.rnFeature.FeatureBaseActivity
import com.zalmeza.sales.services.business.BusinessService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class PaymentsDeepLinkFeature(
    identifier: DeepLinkFeature.FeatureIdentifier,
    listeners: DeepLinkListenerNotification
) :
    DeepLinkFeature(identifier, listeners) {

    companion object {
        val TAG = PaymentsDeepLinkFeature::class.java.name
        const val BUSINESS_ID_KEY = "business_id"
    }

    override fun route(context: Context?) {
        super.route(context)

        // A null context, as when the weak activity reference was cleared, skips the launch while
        // isRouting stays true.
        context?.let {
            val sales =
                FeatureApp.findbyAppName(AppName.SALES_MOBILE)
            context.startActivity(FeatureBaseActivity.newIntent(context, sales))
        }
    }

    override fun postRoute(context: Context?) {
        super.postRoute(context)

        // referringParams must be set before postRoute; otherwise the !! throws outside the try
        // below.
        val businessId: String = referringParams!!.optString(BUSINESS_ID_KEY, "")
        val usc = WaveApplication.get().userSessionComponent
        val businessService: BusinessService? = usc?.businessService()

        try {
            // An empty business id or a missing user session component ends here, so listeners get
            // no error in this case.
            if (businessId.isEmpty() || businessService == null) {
                throw IllegalStateException("Payments Feature deep-linking requires a business service.")
            }

            // Subscribing inside try means only errors raised while building the chain are caught
            // here; later ones arrive in the Consumer.
            businessService
                .setCurrent(businessId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Action { tryLaunchPayments(context as FeatureBaseActivity) },
                    Consumer { onResponse: Throwable ->
                        Log.e(
                            TAG,
                            onResponse.localizedMessage,
                            onResponse
                        )
                        listeners.notifyOnError(
                            WaveApplication.context.getString(
                                R.string.unable_init_payments_app
                            ), onResponse
                        )
                    })

        } catch (e: Exception) {
            Log.e(TAG, e.localizedMessage, e)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun tryLaunchPayments(activity: FeatureBaseActivity) {
        // The activity may have closed while setCurrent was running.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        val manager = activity.supportFragmentManager
        // Picks the last fragment: with three fragments the index is 2; with none it is 0,
        // getOrNull returns null and payments is launched.
        val currentFragmentIndex =
            if (manager.fragments.size > 0) manager.fragments.size - 1 else 0
        val fragment = manager.fragments.getOrNull(currentFragmentIndex)

        //if payments app is currently loaded, don't launch the app again
        if (!fragment?.tag.isNullOrEmpty() && fragment?.tag == AppName.PAYMENTS_MOBILE.name) {
            return
        }

        val payments =
            FeatureApp.findbyAppName(AppName.PAYMENTS_MOBILE)
        activity.launchFeature(payments!!)
    }
}
