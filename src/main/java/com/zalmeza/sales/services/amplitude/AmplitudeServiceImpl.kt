/*
 * Sends analytics events and user identity to the shared Amplitude SDK instance, which launch must
 * initialise first. onSessionStarted calls setSession, which waits for the current business and
 * user, sets the Amplitude user id and properties, and registers for business changes so
 * OnBusinessChanged can refresh them. onSessionEnded calls clearSession, which drops the pending
 * subscription, the listener and the identity. Both track overloads add a flavour-specific path
 * prefix and drop the event in debug builds or for other flavours.
 */
package com.zalmeza.sales.services.amplitude

import android.app.Application
import android.content.Context

import com.amplitude.api.Amplitude
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.application.usersession.SessionManager
import com.zalmeza.sales.application.usersession.UserSessionComponent
import com.zalmeza.sales.privateGQL.UserQuery
import com.zalmeza.sales.services.business.BusinessService
import com.zalmeza.sales.services.business.models.Business
import com.zalmeza.sales.services.environment.EnvironmentService
import com.zalmeza.sales.services.user.UserService
import com.zalmeza.sales.ui.ScreenManager

import com.ixrerex.commons.log.Log

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction

import javax.inject.Inject
import javax.inject.Singleton

import org.json.JSONObject

@Singleton
class AmplitudeServiceImpl @Inject constructor(
    private val context: Context
) : AmplitudeService,
    BusinessService.BusinessServiceListener,
    SessionManager.UserSessionListener {

    companion object{
        /**
         * Named after the interface, not this class.
         */
        val TAG: String = AmplitudeService::class.java.name

        const val AMP_PROP_ID_TYPE = "id-type"
        const val AMP_PROP_BUSINESS_COUNTRY = "business-country"
        const val AMP_PROP_CAPTURE_TYPE = "capture-type"
        const val AMP_PROP_DEPOSIT_TYPE = "deposit-type"
    }

    // Event type prefixes per product flavour; events are only sent from non-debug builds.
    private val amplitudePrefixMoney = "w/mob/bp/"
    private val amplitudePrefixSales = "w/mob/sal/"
    private val businessContextValue = "business"
    /**
     * clear() disposes held subscriptions but leaves the container reusable, so a later setSession
     * can add to it again.
     */
    private var disposable = CompositeDisposable()
    /**
     * Assigned only in setSession; calling clearSession before any setSession throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var businessService:BusinessService
    private var currentUser:UserQuery.User? = null

    override fun launch() {
        Amplitude.getInstance()
                .initialize(context, EnvironmentService.environmentData.AMPLITUDE_API_KEY)
                .enableForegroundTracking(WaveApplication.get() as Application)
    }

    override fun setSession(businessSvc: BusinessService, userSvc: UserService) {
        businessService = businessSvc
        // Registered before the zip, so business switches made after this point also refresh the
        // Amplitude identity.
        businessService.addListener(this)
        // zip emits once both the business and the user have arrived, then calls updateAmplitude;
        // an error from either source is only logged and leaves the identity unset.
        disposable.add(Single.zip(
                businessService.getCurrent(),
                userSvc.current,
                BiFunction<Business, UserQuery.User, Unit> { business, user ->
                    updateAmplitude(business, user)
                }).subscribe({ }, { error ->
                    Log.e(TAG, error)
                })
        )
    }

    override fun clearSession() {
        disposable.clear()
        businessService.removeListener(this)
        // Clears user properties and then sets a null user id, so events logged after sign-out
        // carry neither the old identity nor business properties.
        Amplitude.getInstance().clearUserProperties()
        Amplitude.getInstance().setUserId(null)
    }

    override fun track(
            event: String,
            eventProperties: JSONObject?
    ) {
        // A null prefix means the event is not sent at all; the same gate applies to the
        // native-event overload below.
        getEventTypePrefix()?.also {
            Amplitude.getInstance()
                    .logEvent(it + event, eventProperties)
        }
    }

    override fun track(
        nativeEvent: AmplitudeNativeEvent,
        eventProperties: JSONObject?
    ) {
        getEventTypePrefix()?.also {
            Amplitude.getInstance()
                .logEvent(it + nativeEvent.suffix, eventProperties)
        }
    }

    private fun updateAmplitude(business: Business, user: UserQuery.User) {
        // Combines both ids with "--", e.g. user "u1" in business "b9" gives "u1--b9", so one user
        // in two businesses counts as two Amplitude users.
        Amplitude.getInstance().userId = user.id() + "--" + business.identifier
        Amplitude.getInstance().setUserProperties(createUserProperties(business))
        currentUser = user
    }

    /**
     * Lowercases keys and values, e.g. {"ID-Type": "Passport"} becomes {"id-type": "passport"};
     * keys that differ only by case collapse, and put keeps the last one iterated.
     */
    override fun createEventProperties(map: Map<String, String>): JSONObject {
        val result = JSONObject()
        map.forEach{
            val key = it.key.toLowerCase()
            val value = it.value.toLowerCase()
            result.put(key, value)
        }
        return result
    }

    private fun createUserProperties(business: Business): JSONObject {
        // Width and height are taken in dp from the screen metrics.
        val metrics = ScreenManager.screenMetrics
        return JSONObject().also {
            it.put(UserPropertyKeys.SCREEN_WIDTH_KEY.value, metrics.dpWidth)
            it.put(UserPropertyKeys.SCREEN_HEIGHT_KEY.value, metrics.dpHeight)
            it.put(UserPropertyKeys.BUSINESS_CONTEXT_KEY.value, businessContextValue)
            it.put(UserPropertyKeys.BUSINESS_COUNTRY_KEY.value, business.country.countryCode.toLowerCase())
            it.put(UserPropertyKeys.BUSINESS_CURRENCY_KEY.value, business.primaryCurrency.code.toLowerCase())
            it.put(UserPropertyKeys.BUSINESS_TYPE_KEY.value, business.businessTypeDisplay.toLowerCase())
            // The business identifier keeps its case, unlike the country, currency and type values
            // above.
            it.put(UserPropertyKeys.BUSINESS_ID_KEY.value, business.identifier)
        }
    }


    /**
     * Returns null in debug builds; otherwise MONEY gives "w/mob/bp/", SALES gives "w/mob/sal/",
     * and any other flavour gives null. For example, a release Sales build tracking
     * DOC_VERIFY_SEEN logs "w/mob/sal/onboarding/identity-verification/id-type/seen".
     */
    private fun getEventTypePrefix(): String? {
        if (!WaveApplication.isDebugBuild()) {
            if (WaveApplication.productFlavour == WaveApplication.ProductFlavourType.MONEY) {
                return amplitudePrefixMoney
            } else if (WaveApplication.productFlavour == WaveApplication.ProductFlavourType.SALES) {
                return amplitudePrefixSales
            }
        }
        return null
    }


    /**
     * Gets the user through the application's session component; when there is no component or
     * user service, the safe calls skip the update. This subscription is not added to disposable.
     */
    override fun OnBusinessChanged(business: Business) {
        val userSessionComponent = WaveApplication.get().userSessionComponent
        userSessionComponent?.userService()?.current?.subscribe({ user ->
            updateAmplitude(business, user)
        }, {error ->
            Log.e(TAG, error)
        })
    }

    /**
     * Session start and end forward to setSession and clearSession, so both hooks follow the same
     * order rules.
     */
    override fun onSessionStarted(component: UserSessionComponent) {
        setSession(component.businessService(), component.userService())
    }

    override fun onSessionEnded() {
        clearSession()
    }

    /**
     * Keys for the user properties built in createUserProperties.
     */
    enum class UserPropertyKeys(val value: String) {
        SCREEN_WIDTH_KEY("device-screen-width"),
        SCREEN_HEIGHT_KEY("device-screen-height"),
        BUSINESS_CONTEXT_KEY("business-context"),
        BUSINESS_COUNTRY_KEY("business-country"),
        BUSINESS_CURRENCY_KEY("business-currency"),
        BUSINESS_TYPE_KEY("business-type"),
        BUSINESS_ID_KEY("identity-business-id")
    }
}
