/*
 * Declares a per-activity Dagger subcomponent, built from ActivityModule, that injects
 * FeatureBaseActivity.
 */
package com.zalmeza.sales.application.activity

import com.zalmeza.sales.rnFeature.FeatureBaseActivity
import dagger.Subcomponent

@PerActivity
@Subcomponent(
    modules = [
        ActivityModule::class
    ]
)
interface ActivityComponent {

    fun inject(activity: FeatureBaseActivity)

}
