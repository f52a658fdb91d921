/*
 * Holds one business record as Gson reads it from JSON, where each @SerializedName maps a
 * snake_case key to a camelCase property. A companion helper derives a public id by
 * Base64-encoding the internal id with a type prefix. public_id is the only var field, so it can
 * be reassigned after the object is built.
 */
package com.zalmeza.sales.services.business.models

import com.google.gson.annotations.SerializedName
import com.zalmeza.sales.services.country.model.Country
import com.zalmeza.sales.services.country.model.Currency
import com.zalmeza.sales.services.country.model.Province

data class Business(
    @SerializedName("id")
    val identifier: String,
    var public_id: String,
    val url: String,
    @SerializedName("company_name")
    val companyName: String,
    @SerializedName("primary_currency")
    val primaryCurrency: Currency,
    @SerializedName("is_owner")
    val isOwner: Boolean,
    @SerializedName("is_default_business")
    val isDefaultBusiness: Boolean,
    @SerializedName("is_personal")
    val isPersonal: Boolean,
    @SerializedName("business_group")
    val businessGroup: String,
    @SerializedName("business_group_display")
    val businessGroupDisplay: String,
    @SerializedName("business_type")
    val businessType: String,
    @SerializedName("business_type_display")
    val businessTypeDisplay: String,
    @SerializedName("organization_type")
    val organizationType: String,
    @SerializedName("organization_type_display")
    val organizationTypeDisplay: String,
    val address1: String?,
    val address2: String?,
    val city: String?,
    val province: Province?,
    val country: Country,
    @SerializedName("postal_code")
    val postalCode: String?,
    @SerializedName("timezone_id")
    val timezoneId: String,
    @SerializedName("phone_number")
    val phoneNumber: String?,
    @SerializedName("mobile_phone_number")
    val mobilePhoneNumber: String?,
    @SerializedName("toll_free_phone_number")
    val tollFreePhoneNumber: String?,
    @SerializedName("fax_number")
    val faxNumber: String?,
    val website: String?,
    @SerializedName("date_created")
    val dateCreated: String,
    @SerializedName("date_modified")
    val dateModified: String,
    val apps: List<App>,
    val scopes: String,
    @SerializedName("attribs")
    val attributes: BusinessAttributes,
    @SerializedName("invoice_sending_emails")
    val invoiceEmails: List<Email>,
    @SerializedName("roles_description")
    val roleDescription: String?
) {
    // Lives in the companion so callers can derive an id from a bare string without a Business
    // instance.
    companion object {
        /**
         * Calculates the public id from the internal ID.
         */
        fun calculatePublicId(businessId: String): String {
            // String.toByteArray uses UTF-8, and NO_WRAP keeps the output on one line while still
            // adding padding. For example, "42" becomes "Business:42", which encodes to
            // "QnVzaW5lc3M6NDI=".
            return android.util.Base64.encodeToString("Business:$businessId".toByteArray(), android.util.Base64.NO_WRAP)
        }
    }
}
