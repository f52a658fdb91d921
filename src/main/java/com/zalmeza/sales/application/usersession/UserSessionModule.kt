/*
 * Builds the authenticated networking stack for one session from the UserAuthInfo passed into the
 * constructor. A single OkHttpClient with logging and token interceptors is shared by two Retrofit
 * instances, one for each base URL. UserModule's GraphQLAPI uses that client too. TokenInterceptor
 * takes the session's access token, plus SecurityService and AuthServiceManager from the parent
 * graph.
 */
package com.zalmeza.sales.application.usersession

import com.zalmeza.sales.api.WaveApiConstants
import com.zalmeza.sales.services.auth.AuthServiceManager
import com.zalmeza.sales.services.auth.SecurityService
import com.zalmeza.sales.services.auth.model.UserAuthInfo
import dagger.Module
import dagger.Provides
import javax.inject.Named
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

@Module
         class UserSessionModule(private val userAuthInfo: UserAuthInfo) {

    @PerUserSession
    @Provides
    fun userAuthInfo(): UserAuthInfo {
        // Returns the constructor value, so the session's identity stays fixed for the component's
        // lifetime. A different user needs a new module and component.
        return userAuthInfo
    }

    @PerUserSession
    @UserSessionQualifier
    @Provides
    fun retrofit(
        @UserSessionQualifier httpClient: OkHttpClient,
        jsonConverterFactory: Converter.Factory
    ): Retrofit {
        // The JSON converter comes from the parent graph. The RxJava2 adapter lets API interface
        // methods return RxJava 2 types.
        return Retrofit.Builder()
            .baseUrl(WaveApiConstants.BASE_URL)
            .addConverterFactory(jsonConverterFactory)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(httpClient)
            .build()
    }

    @PerUserSession
    @Provides
    @Named(MONEY_RETROFIT_CLIENT)
    fun moneyRetrofit(
        @UserSessionQualifier httpClient: OkHttpClient,
        jsonConverterFactory: Converter.Factory
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(WaveApiConstants.MONEY_BASE_URL)
            .addConverterFactory(jsonConverterFactory)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(httpClient)
            .build()
    }

    @PerUserSession
    @UserSessionQualifier
    @Provides
    fun httpClient(
        loggingInterceptor: HttpLoggingInterceptor,
        tokenInterceptor: TokenInterceptor
    ): OkHttpClient {
        val httpClientBuilder = OkHttpClient.Builder()
        // Application interceptors run in the order added, so the logger is outermost. It logs the
        // request before TokenInterceptor changes it and sees the response TokenInterceptor
        // returns.
        httpClientBuilder.interceptors().add(loggingInterceptor)
        httpClientBuilder.interceptors().add(tokenInterceptor)

        return httpClientBuilder.build()
    }

    @PerUserSession
    @Provides
    fun tokenInterceptor(
        userAuthInfo: UserAuthInfo,
        securityService: SecurityService,
        authServiceManager: AuthServiceManager
    ): TokenInterceptor =
        TokenInterceptor(userAuthInfo.accessToken, securityService, authServiceManager)

    companion object {
        private val TAG = UserSessionModule::class.java.simpleName
        // Must match the Named argument in UserModule.waveMoneyAPI for Dagger to connect the money
        // Retrofit.
        const val MONEY_RETROFIT_CLIENT = "money_retrofit_client"
    }
}
