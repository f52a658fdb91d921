/*
 * Defines the root Dagger graph, assembled from the app, network, auth and RN modules. It exposes
 * field-injection entry points for the splash screen and several fragments. It also creates child
 * graphs: a user-session subcomponent built from a UserSessionModule, and a per-activity one via
 * plus(ActivityModule). Subcomponents can resolve any binding of this graph. The provision methods
 * let code that holds the component fetch selected singletons directly.
 */
package com.zalmeza.sales.application.application

import android.app.Application
import android.content.SharedPreferences
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zalmeza.sales.application.WaveLifecycleObserver
import com.zalmeza.sales.application.activity.ActivityComponent
import com.zalmeza.sales.application.activity.ActivityModule
import com.zalmeza.sales.application.usersession.UserSessionComponent
import com.zalmeza.sales.application.usersession.UserSessionModule
import com.zalmeza.sales.data.PreferencesDataManager
import com.zalmeza.sales.data.SessionDataManager
import com.zalmeza.sales.rnFeature.RNFeatureFragment
import com.zalmeza.sales.services.amplitude.AmplitudeService
import com.zalmeza.sales.services.auth.AuthServiceManager
import com.zalmeza.sales.services.auth.SecurityService
import com.zalmeza.sales.services.bioAuth.BiometricAuthService
import com.zalmeza.sales.services.checkDeposit.CheckDepositService
import com.zalmeza.sales.services.environment.EnvironmentService
import com.zalmeza.sales.services.firebase.FirebaseService
import com.zalmeza.sales.services.permissions.PermissionService
import com.zalmeza.sales.services.dalsaLio.DalsaLioService
import com.zalmeza.sales.ui.dialog.bioAuth.BiometricAuthDialogFragment
import com.zalmeza.sales.ui.splash.SplashActivity
import com.zalmeza.sales.ui.ssoWebView.SSOWebViewFragment
import dagger.Component
import javax.inject.Named
import javax.inject.Singleton

/**
 * The top level Dagger component of the app.
 */
@Component(
    modules = [
        AppModule::class,
        NetworkModule::class,
        AuthModule::class,
        RNModule::class
    ]
)
@Singleton
interface AppComponent {

    //inject methods for activities/fragments
    fun inject(application: Application)
    fun inject(splashActivity: SplashActivity)
    fun inject(webviewFragment: SSOWebViewFragment)
    fun inject(featureFragment: RNFeatureFragment)
    fun inject(bioauthFragment: BiometricAuthDialogFragment)

    /**
     * Creates the user session subcomponent from the supplied module.
     */
    fun createUserSessionComponent(userSessionModule: UserSessionModule): UserSessionComponent

    /** Methods to provide to sub-component modules. */

    @Named(AppModule.NAME_PERMANENT_SHARED_PREFERENCE)
	fun preferencesDataManager(): PreferencesDataManager

    fun sessionDataManager(): SessionDataManager

    fun checkDepositService(): CheckDepositService

	fun waveLifeCycleObserver(): WaveLifecycleObserver

    @Named(AppModule.NAME_PERMANENT_SHARED_PREFERENCE)
	fun sharedPreferences(): SharedPreferences

    fun securityService(): SecurityService

    fun authServiceManager(): AuthServiceManager

    fun amplitudeService(): AmplitudeService

    fun localBroadcastManager(): LocalBroadcastManager

    fun firebaseService(): FirebaseService

    /**
     * This is an unqualified List<String> binding, so any second List<String> provider in this
     * graph would clash with it.
     */
    fun jsBundlePaths(): List<String>

    fun bioAuthService(): BiometricAuthService

    fun environmentService(): EnvironmentService

    fun dalsaLioService(): DalsaLioService

    fun permissionService(): PermissionService

    fun plus(module: ActivityModule): ActivityComponent
}
