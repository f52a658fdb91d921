/*
 * Builds the session's API clients and the service objects layered on them, for the user-session
 * subcomponent. Retrofit and OkHttpClient instances come from UserSessionModule, picked by
 * UserSessionQualifier or by the MONEY_RETROFIT_CLIENT name. They become WaveAPI, WaveMoneyAPI and
 * GraphQLAPI, which the services here take in. BusinessService is built once and shared by
 * CookieService, the Ixrerex manager and PaymentService. SecurityService, the permanent
 * SharedPreferences and the application Context are not provided here, so Dagger must find them in
 * the parent graph.
 */
package com.zalmeza.sales.application.usersession

import android.content.Context
import android.content.SharedPreferences
import android.webkit.CookieManager
import com.zalmeza.sales.api.GraphQLAPI
import com.zalmeza.sales.api.WaveAPI
import com.zalmeza.sales.api.WaveMoneyAPI
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.application.application.ApplicationQualifier
import com.zalmeza.sales.services.application.ApplicationService
import com.zalmeza.sales.services.atmLocation.ATMLocationService
import com.zalmeza.sales.services.auth.SecurityService
import com.zalmeza.sales.services.business.BusinessService
import com.zalmeza.sales.services.business.GraphQLService
import com.zalmeza.sales.services.cookies.CookieService
import com.zalmeza.sales.services.country.CountryService
import com.zalmeza.sales.services.customer.CustomerService
import com.zalmeza.sales.services.documents.DocumentVerifyService
import com.zalmeza.sales.services.documents.IxrerexSdkManager
import com.zalmeza.sales.services.documents.IxrerexSdkManagerImpl
import com.zalmeza.sales.services.environment.EnvironmentService
import com.zalmeza.sales.services.firebase.PushService
import com.zalmeza.sales.services.payments.PaymentService
import com.zalmeza.sales.services.product.ProductService
import com.zalmeza.sales.services.user.UserService
import com.zalmeza.sales.ui.documents.DocumentVerifyTextResources
import dagger.Module
import dagger.Provides
import javax.inject.Named
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@Module
class UserModule {

    /**
     * Every provider here carries PerUserSession, the same annotation UserSessionComponent has,
     * and Dagger only accepts scoped bindings in a component with a matching scope.
     */
    @PerUserSession
    @Provides
    fun waveAPI(@UserSessionQualifier retrofit: Retrofit): WaveAPI {
        // retrofit.create returns a runtime proxy that turns the interface's annotated methods
        // into calls against the qualified client's BASE_URL.
        return retrofit.create(WaveAPI::class.java)
    }

    @PerUserSession
    @Provides
    fun waveMoneyAPI(@Named(UserSessionModule.MONEY_RETROFIT_CLIENT)retrofit: Retrofit): WaveMoneyAPI {
        return retrofit.create(WaveMoneyAPI::class.java)
    }

    @PerUserSession
    @Provides
    fun graphQLAPI(@UserSessionQualifier httpClient: OkHttpClient): GraphQLAPI {
        // GraphQLAPI takes the raw OkHttpClient rather than a Retrofit, yet it goes through the
        // same logging and token interceptors as the REST clients.
        return GraphQLAPI(httpClient)
    }

    @PerUserSession
    @Provides
    fun applicationService(waveAPI: WaveAPI): ApplicationService {
        return ApplicationService(waveAPI)
    }

    @PerUserSession
    @Provides
    fun graphQLService(graphQLAPI: GraphQLAPI): GraphQLService {
        return GraphQLService(graphQLAPI)
    }

    @PerUserSession
    @Provides
    fun countryService(waveAPI: WaveAPI): CountryService {
        return CountryService(waveAPI)
    }

    @PerUserSession
    @Provides
    fun businessService(
        waveAPI: WaveAPI,
        @Named("PERMANENT_SHARED_PREFERENCE") sharedPreferences: SharedPreferences
    ): BusinessService {
        return BusinessService(waveAPI, sharedPreferences)
    }

    @PerUserSession
    @Provides
    fun productService(waveAPI: WaveAPI): ProductService {
        return ProductService(waveAPI)
    }

    @PerUserSession
    @Provides
    fun customerService(waveAPI: WaveAPI): CustomerService {
        return CustomerService(waveAPI)
    }

    @PerUserSession
    @Provides
    fun cookieService(
        securityService: SecurityService,
        businessService: BusinessService
    ): CookieService {

        // The domain is worked out when the service is first provided. Because the binding is
        // scoped, a later change to the current environment does not reach this session's
        // CookieService.
        val domain = CookieService.getDomainType(WaveApplication.productFlavour,
            EnvironmentService.currentEnvironment)
        // CookieManager.getInstance() is Android's process-wide cookie store, the same one
        // WebViews read.
        return CookieService(domain, CookieManager.getInstance(), securityService, businessService)
    }

    @PerUserSession
    @Provides
    fun pushService(
        graphQLService: GraphQLService,
        securityService: SecurityService,
        @Named("PERMANENT_SHARED_PREFERENCE") sharedPreferences: SharedPreferences
    ): PushService {
        return PushService(graphQLService, securityService, sharedPreferences)
    }

    @PerUserSession
    @Provides
    fun userService(graphQLAPI: GraphQLAPI): UserService {
        return UserService(graphQLAPI)
    }

    @PerUserSession
    @Provides
    fun atmLocationService(waveMoneyAPI: WaveMoneyAPI): ATMLocationService {
        return ATMLocationService(waveMoneyAPI)
    }

    @PerUserSession
    @Provides
    fun ixrerexSdkManager(businessService: BusinessService, waveAPI: WaveAPI, graphQLAPI: GraphQLAPI): IxrerexSdkManager =
        IxrerexSdkManagerImpl(businessService, waveAPI, graphQLAPI)

    @PerUserSession
    @Provides
    fun documentVerifyService(
        @ApplicationQualifier context: Context,
        ixrerexSdkManager: IxrerexSdkManager
    ): DocumentVerifyService =
        DocumentVerifyService(ixrerexSdkManager, DocumentVerifyTextResources(context.resources))

    @PerUserSession
    @Provides
    fun paymentService(waveAPI: WaveAPI, businessService: BusinessService): PaymentService {
        return PaymentService(waveAPI, businessService)
    }

    companion object {
        private val TAG = UserModule::class.java.simpleName
    }
}
