package com.zalmeza.sales.application.activity

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import dagger.Module
import dagger.Provides

@Module
class ActivityModule /*
 * Constructor which allows the registration of new Activities with which
 * to satisfy [PerActivity].
 */
constructor(protected val activity: AppCompatActivity) {

    /*
     *  Register Android components with PerActivity.
     */

    @PerActivity
    @Provides
    fun provideContext(): AppCompatActivity = activity

    // Bound under ActivityContextQualifier so it does not clash with the app-level Context. It
    // returns the activity's base context, not the activity.
    @PerActivity
    @Provides
    @ActivityContextQualifier
    fun providesContext(): Context = activity.baseContext
}
