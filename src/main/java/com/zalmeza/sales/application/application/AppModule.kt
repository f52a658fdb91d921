/*
 * Supplies the app-wide singletons for AppComponent, most of them built from the WaveApplication
 * held in the constructor, which also serves as the @ApplicationQualifier Context. One private
 * preferences file name, KEY_PREFS plus the package string, is given to both the raw
 * SharedPreferences binding and the PreferencesDataManager binding. Both are named
 * NAME_PERMANENT_SHARED_PREFERENCE, and the lifecycle observer, security service and permission
 * service consume them. Every provider here is @Singleton, so each object is created on first
 * request and reused for the component's lifetime.
 */
package com.zalmeza.sales.application.application

import android.content.Context
import android.content.SharedPreferences
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.application.WaveLifecycleObserver
import com.zalmeza.sales.data.PreferencesDataManager
import com.zalmeza.sales.data.PreferencesMapDataManager
import com.zalmeza.sales.data.SessionDataManager
import com.zalmeza.sales.data.SessionMapDataManager
import com.zalmeza.sales.services.amplitude.AmplitudeService
import com.zalmeza.sales.services.amplitude.AmplitudeServiceImpl
import com.zalmeza.sales.services.auth.SecurityService
import com.zalmeza.sales.services.checkDeposit.CameraViewManager
import com.zalmeza.sales.services.checkDeposit.CheckDepositService
import com.zalmeza.sales.services.checkDeposit.CheckDepositSupport
import com.zalmeza.sales.services.deepLinking.DeepLinkingService
import com.zalmeza.sales.services.environment.EnvironmentService
import com.zalmeza.sales.services.firebase.FirebaseService
import com.zalmeza.sales.services.permissions.PermissionService
import com.zalmeza.sales.services.dalsaLio.DalsaLioService
import com.zalmeza.sales.ui.HapticFeedback
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

/**
 * A module that provides App related dependencies, used for building
 * [AppComponent]
 */
@Module
class AppModule(private val app: WaveApplication) {

    /**
     * Returns application reference for the object graph.
     *
     * @return Application
     */
    @Provides
    @Singleton
    fun provideApplication(): WaveApplication = app

    /**
     * Returns application context for the object graph.
     *
     * @return Application Context
     */
    @Provides
    @ApplicationQualifier
    @Singleton
    fun provideApplicationContext(): Context = app

    @Provides
    @Singleton
    fun localBroadcastManager(@ApplicationQualifier context: Context): LocalBroadcastManager =
        LocalBroadcastManager.getInstance(context)

    /**
     * Provides an instance of SecurityService.
     * @return An instance of SecurityService.
     */
    @Provides
    @Singleton
    fun securityService(
        @Named(NAME_PERMANENT_SHARED_PREFERENCE)
        sharedPreferences: SharedPreferences
    ): SecurityService =
        SecurityService(sharedPreferences)

    /**
     * Provides an instance of EnvironmentService.
     * @return An instance of EnvironmentService.
     */
    @Provides
    @ApplicationQualifier
    @Singleton
    fun environmentService(): EnvironmentService =
        EnvironmentService()

    /**
     * Provides an instance of dalsaLioService.
     * @return An instance of dalsaLioService.
     */
    @Provides
    @ApplicationQualifier
    @Singleton
    fun dalsaLioService(): DalsaLioService =
        DalsaLioService()


    /**
     * Mode 0 is Context.MODE_PRIVATE. The file name resolves to
     * "WAVE_APP_PREFS_com.zalmeza.sales".
     */
    @Provides
    @Named(NAME_PERMANENT_SHARED_PREFERENCE)
    @Singleton
    fun sharedPreferences(
        @ApplicationQualifier context: Context
    ): SharedPreferences {
        return context.getSharedPreferences(
            KEY_PREFS + "com.zalmeza.sales",
            0
        )
    }

    /**
     * Receives the same name string as the SharedPreferences provider above, so keep the two in
     * step when renaming.
     */
    @Provides
    @Named(NAME_PERMANENT_SHARED_PREFERENCE)
    @Singleton
    fun preferencesDataManager(
        @ApplicationQualifier context: Context
    ): PreferencesDataManager = PreferencesMapDataManager(context, KEY_PREFS + "com.zalmeza.sales")

    @Provides
    @Singleton
    fun deeplinkService(): DeepLinkingService {
        // The environment is read once, on first request. Because the result is @Singleton, a
        // later change of currentEnvironment does not reach this DeepLinkingService.
        val isStaging = (EnvironmentService.currentEnvironment == EnvironmentService.Companion.EnvironmentType.STAGING)
        return DeepLinkingService(isStaging)
    }

    /**
     * Binding to the AmplitudeService interface keeps consumers independent of
     * AmplitudeServiceImpl.
     */
    @Provides
    @Singleton
    fun amplitudeService(@ApplicationQualifier context: Context): AmplitudeService =
        AmplitudeServiceImpl(context)

    @Provides
	@Singleton
	fun sessionDataManager(@ApplicationQualifier context: Context):
        SessionDataManager = SessionMapDataManager(context)

    @Provides
	@Singleton
	fun waveLifeCycleListener(
        @Named(NAME_PERMANENT_SHARED_PREFERENCE)
        sharedPreferences: SharedPreferences
    ): WaveLifecycleObserver = WaveLifecycleObserver(sharedPreferences)

    @Provides
	@Singleton
	fun firebaseService(@ApplicationQualifier context: Context): FirebaseService = FirebaseService(context)

    /**
     * The return type is inferred as CheckDepositService, and each of its three helpers gets a new
     * instance built from the application context.
     */
    @Provides
    @Singleton
    fun checkDepositService(@ApplicationQualifier context: Context) = CheckDepositService(CheckDepositSupport(context), HapticFeedback(context), CameraViewManager(context))

    @Provides
    @Singleton
    fun permissionService(@ApplicationQualifier context: Context, @Named(NAME_PERMANENT_SHARED_PREFERENCE) dataManager: PreferencesDataManager) = PermissionService(dataManager)

    companion object {
        const val KEY_PREFS = "WAVE_APP_PREFS_"
        const val NAME_PERMANENT_SHARED_PREFERENCE = "PERMANENT_SHARED_PREFERENCE"
    }
}
