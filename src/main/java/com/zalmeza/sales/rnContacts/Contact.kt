/*
 * Collects one contact's name, company, email, phone, postal and website details from Android
 * contacts data rows into a flat record and turns it into a React Native map. A caller feeds each
 * data row of the same contact to updateFieldsFromCursor in turn. The raw fields start null and
 * keep the last value seen for their kind. The getters and toMap report any field still unset as
 * an empty string.
 */
package com.zalmeza.sales.rnContacts

import android.database.Cursor
import android.provider.ContactsContract
import android.text.TextUtils
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

class Contact {
    /**
     * Each raw field stays null until a matching data row sets it, so "not provided" stays
     * distinct from an empty value until the getters flatten it.
     */
    private var rawFirstName: String? = null
    private var rawLastName: String? = null
    private var rawCompanyName: String? = null
    private var rawEmail: String? = null
    private var rawMainPhone: String? = null
    private var rawMobilePhone: String? = null
    private var rawFaxPhone: String? = null
    private var rawBusinessPhone: String? = null
    private var rawStreet: String? = null
    private var rawPostalCode: String? = null
    private var rawCity: String? = null
    private var rawProvince: String? = null
    private var rawCountry: String? = null
    private var rawWebsite: String? = null

    /**
     * Joins the name parts with one space only when both are set, and otherwise returns whichever
     * one is set. "Ana" with no family name gives "Ana", "Ana" with "Ruiz" gives "Ana Ruiz", and
     * with neither the result is empty.
     */
    fun getFullName(): String = when {
        rawFirstName != null && rawLastName != null -> String.format("%1\$s %2\$s", rawFirstName, rawLastName)
        rawFirstName != null && rawLastName == null -> rawFirstName.orEmpty()
        rawFirstName == null && rawLastName != null -> rawLastName.orEmpty()
        else -> ""
    }

    fun getFirstName(): String = rawFirstName.orEmpty()

    fun getLastName(): String = rawLastName.orEmpty()

    fun getCompanyName(): String = rawCompanyName.orEmpty()

    fun getEmail(): String = rawEmail.orEmpty()

    fun getMainPhone(): String = rawMainPhone.orEmpty()

    fun getMobilePhone(): String = rawMobilePhone.orEmpty()

    fun getFaxPhone(): String = rawFaxPhone.orEmpty()

    fun getBusinessPhone(): String = rawBusinessPhone.orEmpty()

    fun getStreet(): String = rawStreet.orEmpty()

    fun getPostalCode(): String = rawPostalCode.orEmpty()

    fun getCity(): String = rawCity.orEmpty()

    fun getProvince(): String = rawProvince.orEmpty()

    fun getCountry(): String = rawCountry.orEmpty()

    fun getWebsite(): String = rawWebsite.orEmpty()

    /**
     * Updates only the fields of the current row's mime type and leaves the rest untouched, so
     * calling this once per row builds the whole record. A later row of the same kind overwrites
     * the earlier value, and unlisted mime types are ignored. The cursor must already sit on a
     * row.
     */
    fun updateFieldsFromCursor(cursor: Cursor) {
        when (cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE))) {
            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE -> {
                // Both name parts come from the same row, so a row without a family name resets it
                // to null.
                rawFirstName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME))
                rawLastName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME))
            }
            ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE -> rawCompanyName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DATA))
            ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE -> rawEmail = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DATA))
            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE -> {
                val phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                // Empty or null numbers are skipped so they cannot overwrite a number kept from an
                // earlier phone row.
                if (!TextUtils.isEmpty(phone)) {
                    // DATA2 holds the phone type. Only the main, mobile, work fax and work types
                    // are kept, and any other type, such as home, is dropped.
                    when (cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.DATA2))) {
                        ContactsContract.CommonDataKinds.Phone.TYPE_MAIN -> rawMainPhone = phone
                        ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE -> rawMobilePhone = phone
                        ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK -> rawFaxPhone = phone
                        ContactsContract.CommonDataKinds.Phone.TYPE_WORK -> rawBusinessPhone = phone
                    }
                }
            }
            // All five address parts come from one postal row, so with several addresses the last
            // row read supplies every part.
            ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE -> {
                rawStreet = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET))
                rawPostalCode = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE))
                rawCity = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY))
                rawProvince = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION))
                rawCountry = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY))
            }
            ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE -> rawWebsite = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DATA))
        }
    }

    /**
     * Fills the map through the getters, so every key is present with a string, empty when unset.
     * full_name is derived rather than stored.
     */
    fun toMap(): WritableMap {
        val map = Arguments.createMap()
        map.putString("first_name", getFirstName())
        map.putString("last_name", getLastName())
        map.putString("full_name", getFullName())
        map.putString("company_name", getCompanyName())
        map.putString("email", getEmail())
        map.putString("main_phone", getMainPhone())
        map.putString("mobile_phone", getMobilePhone())
        map.putString("fax_phone", getFaxPhone())
        map.putString("business_phone", getBusinessPhone())
        map.putString("street", getStreet())
        map.putString("postal_code", getPostalCode())
        map.putString("city", getCity())
        map.putString("province", getProvince())
        map.putString("country", getCountry())
        map.putString("website", getWebsite())
        return map
    }
}
