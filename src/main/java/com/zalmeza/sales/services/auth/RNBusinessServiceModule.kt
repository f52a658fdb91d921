/*
 * Exposes business-account operations to React Native JavaScript: listing, creating and selecting
 * the current business, opening the business switcher screen and uploading a logo. Most bridge
 * methods get the session's BusinessService, subscribe to its Rx result and settle the given
 * promise from the success or error callback. Business objects reach JavaScript by serializing
 * them to JSON with Gson and converting that JSON through RNConverter. getConstants exports the
 * key names JavaScript must use in the photo map it passes to setLogo.
 */
package com.zalmeza.sales.services.auth

import android.net.Uri
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeMap
import com.google.gson.GsonBuilder
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.services.business.BusinessService
import com.zalmeza.sales.services.business.models.Business
import com.zalmeza.sales.services.business.models.BusinessCreateParams
import com.zalmeza.sales.services.business.models.PersonalBusinessCreateParams
import com.zalmeza.sales.services.country.model.CountryCreateParams
import com.zalmeza.sales.services.country.model.CurrencyCreateParams
import com.zalmeza.sales.ui.businessSwitcher.BusinessSwitcherActivity
import com.zalmeza.sales.util.FileUtils
import com.zalmeza.sales.util.RNConverter
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject
import retrofit2.HttpException

class RNBusinessServiceModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    /**
     * Kept as a field so launchBusinessSelector can reach the activity currently in the
     * foreground.
     */
    var context = reactContext
    /**
     * Read from the user session component at each call, so a module built before sign-in serves
     * the session that follows; without a session this throws.
     */
    private val businessService: BusinessService
        get() = WaveApplication.get().userSessionComponent!!.businessService()

    /**
     * JavaScript finds this module under this name, which is "RNBusinessService".
     */
    override fun getName(): String {
        return MODULE_NAME
    }


    /**
     * Opens the switcher only when an activity is present. The promise resolves with null right
     * away in either case, without waiting for the user's choice.
     */
    @ReactMethod
    fun launchBusinessSelector(promise: Promise) {
        context.currentActivity?.let {
            BusinessSwitcherActivity.show(it)
        }
        promise.resolve(null)
    }


    /**
     * Resolves with the business list, converted from JSON into a bridge array. Errors reject the
     * promise.
     */
    @ReactMethod
    fun list(params: ReadableMap, promise: Promise) {
        businessService.allJSON
                .subscribe({
                    promise.resolve(RNConverter.convertJsonToArray(it))
                }, {
                    promise.reject(it)
                })
    }

    @ReactMethod
    fun create(params: ReadableMap, promise: Promise) {
        // Every key read here must be present in params. A missing one makes the `!!` throw before
        // any request is sent.
        val businessGroup = params.getString("businessGroup")!!
        val businessType = params.getString("businessType")!!
        val organizationType = params.getString("organizationType")!!
        val companyName = params.getString("companyName")!!
        val countryCode = params.getString("countryCode")!!
        val countryCreateParams = CountryCreateParams(countryCode)
        val currencyCode = params.getString("currencyCode")!!
        val currencyCreateParams = CurrencyCreateParams(currencyCode)

        val body = BusinessCreateParams(companyName, businessGroup, businessType, organizationType, currencyCreateParams, countryCreateParams)
        // The created Business is converted with toWritableMap before it resolves the promise.
        businessService.create(body)
                .map { t: Business -> this.toWritableMap(t) }
                .subscribe({
                    promise.resolve(it)
                }, {
                    promise.reject(it)
                })

    }

    @ReactMethod
    fun createPersonalBusiness(currency: String, promise: Promise) {
        val currencyCreateParams = CurrencyCreateParams(currency)
        val body = PersonalBusinessCreateParams(currencyCreateParams)
        // Resolves with the value createPersonal emits as it is, without the toWritableMap
        // conversion that create applies.
        businessService.createPersonal(body)
                .subscribe({
                    promise.resolve(it)
                }, {
                    promise.reject(it)
                })
    }

    /**
     * A failure resolves with null instead of rejecting, so JavaScript sees no current business
     * rather than an error. The result is delivered on the main thread.
     */
    @ReactMethod
    fun getCurrentBusiness(promise: Promise) {
        businessService.getCurrent()
                .map { t: Business -> toWritableMap(t) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    promise.resolve(it)
                }, {
                    promise.resolve(null)
                })
    }

    @ReactMethod
    fun setCurrentBusiness(selectedBusinessId: String, promise: Promise) {
        // Resolves with true when setCurrent succeeds. Errors reject with the original throwable.
        businessService.setCurrent(selectedBusinessId)
                .subscribe({
                    promise.resolve(true)
                }, {
                    promise.reject(it)
                })
    }


    /**
     * photoData must carry the "uri" and "name" keys exported by getConstants. The exported type
     * key is not read here.
     */
    @ReactMethod
    fun setLogo(businessId: String, photoData: ReadableMap, promise: Promise) {
        val uri = Uri.parse(photoData.getString(KEY_PHOTO_UPLOAD_URI))
        val name = photoData.getString(KEY_PHOTO_UPLOAD_NAME)
        // If the uri cannot be resolved to a file, this is null and the call rejects at the else
        // branch without uploading.
        val file = FileUtils.getFile(reactApplicationContext, uri)

        if (name != null && file != null) {
            businessService.uploadLogo(businessId, name, file)
                    .subscribe(
                            {
                                // Only the logo field of the response is returned, under the key
                                // "logo".
                                if (it != null) {
                                    val logo = WritableNativeMap()
                                    logo.putString(KEY_PHOTO_RESPONSE_LOGO, it.logo)
                                    promise.resolve(logo)
                                }
                            },
                            {
                                // Replace the server's oversize error with a localized message
                                if ((it as? HttpException)?.response()?.errorBody()?.string()?.contains(logoOverSizeServerError) == true) {
                                    // The server error is kept as the cause, and the localized
                                    // text becomes the message.
                                    promise.reject(Throwable(logoOverSizeDisplayError, it))
                                } else {
                                    promise.reject(it)
                                }
                            }
                    )
        } else {
            // JavaScript receives this fixed error code when either the name or the file is
            // missing.
            promise.reject("E_INVALID_PHOTO_DATA", "Photo name or file could not be resolved")
        }

    }


    /**
     * Gives JavaScript the key names for the photoData map, so both sides use the same strings.
     */
    override fun getConstants(): Map<String, Any> {
        val map = HashMap<String, Any>()
        map["photoUploadUriKey"] = KEY_PHOTO_UPLOAD_URI
        map["photoUploadTypeKey"] = KEY_PHOTO_UPLOAD_TYPE
        map["photoUploadNameKey"] = KEY_PHOTO_UPLOAD_NAME
        return map
    }


    /**
     * Round-trips through a JSON string: Gson serializes the Business, JSONObject parses the text,
     * and RNConverter builds the bridge map.
     */
    fun toWritableMap(business: Business): WritableMap {
        val gson = GsonBuilder().create()
        val json = gson.toJson(business)
        return RNConverter.convertJsonToMap(JSONObject(json))
    }


    companion object {
        const val MODULE_NAME = "RNBusinessService"
        private const val ID = "id"
        private const val COUNTRY_CODE = "countryCode"
        private const val NAME = "name"

        const val KEY_PHOTO_UPLOAD_LOGO = "logo"
        const val KEY_PHOTO_UPLOAD_URI = "uri"
        const val KEY_PHOTO_UPLOAD_TYPE = "type"
        const val KEY_PHOTO_UPLOAD_NAME = "name"
        /**
         * Matched as a substring of the HTTP error body, so it must equal the server's wording
         * exactly.
         */
        const val logoOverSizeServerError = "The logo image must be smaller than 5 Megabytes."
        /**
         * Read from app resources once, when the class is initialized, so WaveApplication.context
         * must be ready by then.
         */
        val logoOverSizeDisplayError = WaveApplication.context.resources.getString(R.string.upload_logo_image_too_big)
        const val KEY_PHOTO_RESPONSE_LOGO = "logo"
    }


}
