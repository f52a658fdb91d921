/*
 * Carries the settings for a document scan: the caller's references, callback URL, country code,
 * request source and whether switching country is allowed. It is built either from explicit values
 * or from a JSONObject whose keys are the companion constants. The JSON path maps the source
 * string to a ScanRequestSource through convertToScanRequestSource.
 */
package com.zalmeza.sales.services.documents.models

import com.zalmeza.sales.reefGQL.type.ScanRequestSource
import org.json.JSONException
import org.json.JSONObject

class DocumentSettings {
    var customerInternalReference:String = ""
    var callbackUrl:String = ""
    var userReference:String = ""
    var countryCode:String = ""
    var allowSwitchCountry:Boolean = true
    var scanReqSource:ScanRequestSource = ScanRequestSource.`$UNKNOWN`

    constructor(customerInternalReference: String, callbackUrl: String, userReference: String,
                countryCode: String, source: ScanRequestSource, allowSwitchCountry: Boolean = true) {
        this.customerInternalReference = customerInternalReference
        this.callbackUrl = callbackUrl
        this.userReference = userReference
        this.countryCode = countryCode
        this.scanReqSource = source
        this.allowSwitchCountry = allowSwitchCountry
    }

    /**
     * JSONObject.getString and getBoolean throw JSONException when a key is missing, so every key
     * must be present, and the source string is read and converted first.
     */
    @Throws(JSONException::class)
    constructor(jsonObject: JSONObject) {
        val source = convertToScanRequestSource(jsonObject.getString(SCAN_SOURCE))
        this.customerInternalReference = jsonObject.getString(CUSTOMER_INTERNAL_REF)!!
        this.callbackUrl = jsonObject.getString(CALLBACK_URL)!!
        this.userReference = jsonObject.getString(USER_REF)!!
        this.countryCode = jsonObject.getString(COUNTRY_CODE)!!
        this.scanReqSource = source
        this.allowSwitchCountry = jsonObject.getBoolean(ALLOW_SWITCH_COUNTRY)
    }
    companion object {
        val TAG: String = DocumentSettings::class.java.name

        val CUSTOMER_INTERNAL_REF = "customerInternalReference"
        val CALLBACK_URL = "callbackUrl"
        val USER_REF = "userReference"
        val COUNTRY_CODE = "countryCode"
        val SCAN_SOURCE = "source"
        val ALLOW_SWITCH_COUNTRY = "allowSwitchCountry"

        /**
         * Matches the lowercase, hyphenated form of the enum name, so "payments-mobile" gives
         * PAYMENTS_MOBILE, while any other string, including the upper-case name, falls back to
         * $UNKNOWN.
         */
        fun convertToScanRequestSource(source: String): ScanRequestSource {
            if (source == convertToString(ScanRequestSource.PAYMENTS_MOBILE))
                return ScanRequestSource.PAYMENTS_MOBILE
            else if (source == convertToString(ScanRequestSource.MONEY_MOBILE))
                return ScanRequestSource.MONEY_MOBILE
            return ScanRequestSource.`$UNKNOWN`

        }

        private fun convertToString(source: ScanRequestSource): String {
            return source.name.lowercase().replace("_", "-")
        }
    }

}
