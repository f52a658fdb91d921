/*
 * Binds the authentication pieces. AuthAPI is created from an @ApplicationQualifier Retrofit
 * instance. AuthServiceManager is wired from that API plus the broadcast, security and amplitude
 * singletons. A biometric service is bound to its interface. All three are @Singleton, so the
 * manager and the API it holds stay single instances for the component's life.
 */
package com.zalmeza.sales.application.application

import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zalmeza.sales.api.AuthAPI
import com.zalmeza.sales.services.amplitude.AmplitudeService
import com.zalmeza.sales.services.auth.AuthServiceManager
import com.zalmeza.sales.services.auth.SecurityService
import com.zalmeza.sales.services.bioAuth.BiometricAuthService
import com.zalmeza.sales.services.bioAuth.BiometricAuthServiceImpl
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class AuthModule {

    /**
     * Every argument is resolved from this graph: the broadcast manager, security and amplitude
     * services come from AppModule, and AuthAPI comes from waveAPI below.
     */
    @Provides
    @Singleton
    fun authServiceManager(localBroadcastManager: LocalBroadcastManager, securityService: SecurityService, amplitudeService: AmplitudeService, authAPI: AuthAPI): AuthServiceManager =
        AuthServiceManager(localBroadcastManager, securityService, amplitudeService, authAPI)

    @Provides
    @Singleton
    fun bioAuthService(@ApplicationQualifier context: Context): BiometricAuthService {
        return BiometricAuthServiceImpl(context)
    }

    /**
     * Provides an instance of AuthAPI using a custom
     * [retrofit] object.
     *
     * @param retrofit - Retrofit object
     * @return Instanced interface to access [AuthAPI] methods.
     */
    @Provides
    @Singleton
    fun waveAPI(@ApplicationQualifier retrofit: Retrofit): AuthAPI {
        // retrofit.create builds a dynamic proxy whose base URL, converters and client all come
        // from the supplied Retrofit instance.
        return retrofit.create(AuthAPI::class.java)
    }

    companion object {
        private val TAG = AuthModule::class.java.simpleName
    }

}
