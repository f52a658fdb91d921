/*
 * Holds the fields read from a Netverify document scan as nullable strings and hands them across
 * the React Native bridge. setData copies the fields from NetverifyDocumentData and formats the
 * three dates as yyyy-MM-dd through convertDate. toWritableMap then builds a bridge map keyed by
 * the companion constants, while toJsonObject serialises the fields with Gson. setData has to run
 * before either conversion, otherwise each field stays null.
 */
package com.zalmeza.sales.services.documents.models

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ixrerex.nv.NetverifyDocumentData
import com.zalmeza.sales.data.models.BridgeMessageTransferable
import java.text.SimpleDateFormat
import java.util.Date

class DocumentScanData : BridgeMessageTransferable {

    var idNumber: String? = null
    var issuingDate: String? = null
    var expiryDate: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var dateOfBirth: String? = null
    var addressLine: String? = null
    var city: String? = null
    var postalCode: String? = null
    var subdivision: String? = null
    /**
     * setData never sets scanReference, so it holds a value only if it is assigned from outside.
     */
    var scanReference: String? = null

    fun setData(data: NetverifyDocumentData) {
        this.idNumber = data.idNumber
        this.issuingDate = data.issuingDate?.let { convertDate(it) }
        this.expiryDate = data.expiryDate?.let { convertDate(it) }
        this.firstName = data.firstName
        this.lastName = data.lastName
        this.dateOfBirth = data.dob?.let { convertDate(it) }
        this.addressLine = data.addressLine
        this.city = data.city
        this.postalCode = data.postCode
        this.subdivision = data.subdivision
    }

    /**
     * Leaves out dateOfBirth and scanReference, so the map carries nine keys against the eleven
     * fields.
     */
    override fun toWritableMap(): WritableMap {
        val converted: WritableMap = Arguments.createMap()
        converted.putString(ID_NUMBER, this.idNumber)
        converted.putString(ISSUING_DATE, this.issuingDate)
        converted.putString(EXPIRY_DATE, this.expiryDate)
        converted.putString(FIRST_NAME, this.firstName)
        converted.putString(LAST_NAME, this.lastName)
        converted.putString(ADDRESS_LINE, this.addressLine)
        converted.putString(CITY, this.city)
        converted.putString(POSTAL_CODE, this.postalCode)
        converted.putString(SUBDIVISION, this.subdivision)
        return converted
    }

    /**
     * Gson reflects over the instance fields, so unlike the map this output includes dateOfBirth
     * and scanReference, and by default Gson drops fields that are null.
     */
    override fun toJsonObject(): JsonObject {
        return Gson().toJsonTree(this) as JsonObject
    }


    companion object {
        private var dateFormatPattern: String = "yyyy-MM-dd"
        val TAG: String = DocumentScanData::class.java.name

        private const val ID_NUMBER = "idNumber"
        private const val ISSUING_DATE = "issuingDate"
        private const val EXPIRY_DATE = "expiryDate"
        private const val FIRST_NAME = "firstName"
        private const val LAST_NAME = "lastName"
        private const val ADDRESS_LINE = "addressLine"
        private const val CITY = "city"
        private const val POSTAL_CODE = "postalCode"
        private const val SUBDIVISION = "subdivision"

        /**
         * Creates a new SimpleDateFormat on each call with the default locale and time zone,
         * giving a ten-character year-month-day string with zero-padded month and day.
         */
        fun convertDate(date: Date): String {
            return SimpleDateFormat(dateFormatPattern).format(date)
        }

        public fun getDateFormatPattern(): String {
            return dateFormatPattern
        }

    }
}
