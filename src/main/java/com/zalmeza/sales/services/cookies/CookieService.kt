/*
 * Builds the session cookies a WebView needs and writes them into the Android CookieManager under
 * one domain. That domain is chosen at construction from the domain type, money or sales.
 * setDomainCookies clears all stored cookies, then writes the token, platform and app-version
 * cookies with a secure flag and a UTC expiry one day ahead. For money production and staging it
 * also adds a business-id cookie. setRNDomainCookies runs that step first and, once it completes,
 * adds plain key=value cookies from a React Native map. Companion helpers pick the domain type
 * from product flavour and environment, and format expiries.
 */
package com.zalmeza.sales.services.cookies

import android.util.Log
import android.webkit.CookieManager
import android.webkit.WebView
import com.facebook.react.bridge.ReadableMap
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.services.auth.SecurityService
import com.zalmeza.sales.services.business.BusinessService
import com.zalmeza.sales.services.environment.EnvironmentService
import io.reactivex.Completable
import io.reactivex.Maybe
import java.net.HttpCookie
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CookieService @Inject constructor(val cookieDomainType: DomainType, val cookieManager: CookieManager, private val securityService : SecurityService, private val businessService : BusinessService)
{
    /**
     * The MONEY_* values pick the money domain in init. Only MONEY_PROD and MONEY_STAGING also get
     * a business-id cookie; MONEY_DEV does not.
     */
    enum class DomainType
    {
        SALES_PROD, SALES_STAGING, SALES_DEV, MONEY_PROD, MONEY_STAGING, MONEY_DEV
    }

    companion object
    {
        val TAG = CookieService::class.java.name
        // Cookie names have private setters, so only code inside this class can change them.
        var waveTokenCookieName = "zalmeza"
            private set
        var businessIdCookieName = "business_id"
            private set
        var platformOsCookieName = "platform"
            private set
        var appVersionCookieName = "app_version"
            private set
        var platformOsCookieValue = "android"
            private set

        // Recomputed on each read. For example, a read at 10:00 on the 4th gives 10:00 on the 5th,
        // local time.
        val defaultCookieExpiration : Date
            get()
            {
                val cal = Calendar.getInstance()
                cal.add(Calendar.DAY_OF_YEAR, 1)
                return cal.time
            }

        val COOKIE_EXPIRY_FORMAT = "E, dd-MMM-yyyy HH:mm:ss z"

        // Always formats the default expiration; expiryTime is not used.
        fun getFormattedCookieExpiry(expiryTime: Long): String {
            val utcDateFormat = SimpleDateFormat(COOKIE_EXPIRY_FORMAT, Locale.US)
            utcDateFormat.timeZone = TimeZone.getTimeZone("UTC")
            return utcDateFormat.format(defaultCookieExpiration)
        }
        
        // Any environment other than production or staging maps to a dev type, and any flavour
        // other than MONEY maps to a sales type. For example, MONEY with STAGING gives
        // MONEY_STAGING.
        fun getDomainType(flavour : WaveApplication.ProductFlavourType, envType : EnvironmentService.Companion.EnvironmentType) : DomainType {
            return when(flavour) {
                WaveApplication.ProductFlavourType.MONEY -> when (envType) {
                    EnvironmentService.Companion.EnvironmentType.PRODUCTION -> DomainType.MONEY_PROD
                    EnvironmentService.Companion.EnvironmentType.STAGING -> DomainType.MONEY_STAGING
                    else -> DomainType.MONEY_DEV
                }
                else -> when (envType) {
                    EnvironmentService.Companion.EnvironmentType.PRODUCTION -> DomainType.SALES_PROD
                    EnvironmentService.Companion.EnvironmentType.STAGING -> DomainType.SALES_STAGING
                    else -> DomainType.SALES_DEV
                }
            }
        }
    }



    var domain    : String
        private set

    init
    {
        domain = when(cookieDomainType!!)
        {
            DomainType.MONEY_PROD, DomainType.MONEY_STAGING, DomainType.MONEY_DEV -> EnvironmentService.environmentData.MONEY_DOMAIN
            else -> EnvironmentService.environmentData.SALES_DOMAIN
        }
    }

    /**
     * expiryTime is not used. Map entries are written without secure or expires attributes. If
     * setting the domain cookies fails, no map entries are written.
     */
    fun setRNDomainCookies(values: ReadableMap?, expiryTime: Long? = null): Completable {
        return setDomainCookies().doOnComplete {
            values?.let {
                val iterator = it.keySetIterator()
                while (iterator.hasNextKey()) {
                    val key = iterator.nextKey()
                    val cookieValue = it.getString(key)
                    cookieManager.setCookie("$domain", "$key=$cookieValue")
                }
            }
        }
    }

    fun setDomainCookies(): Completable
    {
        // The removal reports through a callback that only logs its result; the code goes on to
        // set new cookies without waiting for it.
        cookieManager.removeAllCookies { success -> Log.d(TAG, "Remove All Cookies attempt - result: $success") }
        cookieManager.setAcceptCookie(true)
        // The three callbacks handle success, error and an empty Maybe. The empty case arises when
        // no current business with an identifier exists, and it completes without writing any
        // cookie.
        return Completable.create { emitter ->
            getDomainCookies().subscribe({ cookies ->
                cookies.forEach {
                    val secure = if (it.secure) "; secure" else ""
                    // maxAge is passed in but the formatter ignores it, so every cookie gets the
                    // one-day default expiry.
                    val expiry = "; expires=${getFormattedCookieExpiry(it.maxAge)}"
                    cookieManager.setCookie(domain, "${it.name}=${it.value}$secure$expiry")
                }
                emitter.onComplete()
            }, { emitter.onError(it) }, { emitter.onComplete() })
        }
    }

    protected fun getDomainCookies() : Maybe<List<HttpCookie>>
    {
        val cookieStrings: MutableList<HttpCookie> = ArrayList<HttpCookie>()
        cookieStrings.add(getWaveTokenCookie())
        cookieStrings.add(getPlatformTypeCookie())
        cookieStrings.add(getAppVersionCookie())

        // For money production and staging, the list waits on the business lookup. It emits
        // nothing if that lookup is empty, even though the other three cookies are built.
        return when(cookieDomainType!!)
        {
            DomainType.MONEY_PROD, DomainType.MONEY_STAGING ->
            {
                getBusinessIdCookie().map {
                    cookieStrings.add(it)
                    cookieStrings
                }
            }
            else -> Maybe.just(cookieStrings)
        }
    }

    fun getWaveTokenCookie(): HttpCookie
    {
        return createCookie(domain, waveTokenCookieName, securityService.accessToken() as String)
    }

    fun getAppVersionCookie() : HttpCookie
    {
        return createCookie(domain, appVersionCookieName, "3.2.86-sales")
    }

    fun getPlatformTypeCookie(): HttpCookie
    {
        return createCookie(domain, platformOsCookieName, platformOsCookieValue)
    }

    fun getBusinessIdCookie(): Maybe<HttpCookie>
    {
        // A business with a null identifier is filtered out, which leaves this Maybe empty.
        return businessService.getCurrent()
                .filter { biz -> biz.identifier != null}
                .map { createCookie(domain, businessIdCookieName, it.identifier) }
    }
    
    protected fun createCookie(domain: String, name: String, value: String, expiryTime: Long? = null): HttpCookie
    {
        val cookie = HttpCookie("$name", "$value")
        cookie.domain = "https://$domain"
        cookie.secure = true
        // Without expiryTime, this holds the default expiration as epoch milliseconds. No caller
        // in this class passes expiryTime.
        cookie.maxAge = (expiryTime ?: defaultCookieExpiration.time)
        return cookie
    }

    fun setAcceptThirdPartyCookies(webview : WebView, accept : Boolean)
    {
        cookieManager.setAcceptThirdPartyCookies(webview, accept)
    }
}
