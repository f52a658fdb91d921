/*
 * Dagger subcomponent whose lifetime is one user session, built from UserModule and
 * UserSessionModule. Its provision methods hand out the session's services. plus() creates the
 * child ActivityComponent, and inject() fills BusinessSwitcherActivity's fields. Any binding not
 * found in the two modules is resolved from the parent component. Examples are SecurityService,
 * AuthServiceManager, HttpLoggingInterceptor and Converter.Factory. UserSessionModule needs a
 * UserAuthInfo in its constructor, so a module instance has to be passed in when this component is
 * created.
 */
package com.zalmeza.sales.application.usersession

import com.zalmeza.sales.application.activity.ActivityComponent
import com.zalmeza.sales.application.activity.ActivityModule
import com.zalmeza.sales.services.application.ApplicationService
import com.zalmeza.sales.services.atmLocation.ATMLocationService
import com.zalmeza.sales.services.business.BusinessService
import com.zalmeza.sales.services.business.GraphQLService
import com.zalmeza.sales.services.cookies.CookieService
import com.zalmeza.sales.services.country.CountryService
import com.zalmeza.sales.services.customer.CustomerService
import com.zalmeza.sales.services.documents.DocumentVerifyService
import com.zalmeza.sales.services.firebase.PushService
import com.zalmeza.sales.services.payments.PaymentService
import com.zalmeza.sales.services.product.ProductService
import com.zalmeza.sales.services.user.UserService
import com.zalmeza.sales.ui.businessSwitcher.BusinessSwitcherActivity
import dagger.Subcomponent

@PerUserSession
@Subcomponent(modules = [UserModule::class, UserSessionModule::class])
interface UserSessionComponent {

    /**
     * The ActivityComponent is a child, so activity-level objects can use every session binding.
     */
    fun plus(activityModule: ActivityModule): ActivityComponent

    fun applicationService(): ApplicationService

    fun graphQLService(): GraphQLService

    fun countryService() : CountryService

    /**
     * Members injection fills BusinessSwitcherActivity's injectable fields from this graph.
     */
    fun inject(businessSwitcherActivity: BusinessSwitcherActivity)

    fun businessService(): BusinessService

    fun productService(): ProductService

    fun customerService(): CustomerService

    fun cookieService(): CookieService

    fun pushService(): PushService

    /**
     * Returns the same scoped TokenInterceptor instance that is installed in the session's
     * OkHttpClient.
     */
    fun tokenInterceptor(): TokenInterceptor

    fun userService(): UserService

    fun atmLocationService(): ATMLocationService

    fun documentVerifyService(): DocumentVerifyService

    fun paymentService(): PaymentService
}
