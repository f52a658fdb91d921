package com.zalmeza.sales.rnFeature

import android.content.Context
import android.content.Intent

/**
 * Activity representing common flow to launch a react native feature,
 * defaulting to the sales mobile app when no feature app is set.
 */

class FeatureControllerActivity : FeatureBaseActivity() {

    override fun launch() {
        // Fills in a feature app only when none is set, so one chosen earlier is kept. It must run
        // before super.launch() so the base flow sees it.
        if (featureApp == null) {
            featureApp = FeatureApp.findbyAppName(FeatureApp.AppName.SALES_MOBILE)
        }
        super.launch()
    }

    companion object {
        fun newIntent(context: Context) = Intent(context, FeatureControllerActivity::class.java)
    }
}
