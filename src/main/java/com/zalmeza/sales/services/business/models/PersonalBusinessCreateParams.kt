/*
 * Wraps a single currency parameter, sent under the personal_currency JSON key when creating a
 * personal business.
 */
package com.zalmeza.sales.services.business.models

import com.google.gson.annotations.SerializedName
import com.zalmeza.sales.services.country.model.CurrencyCreateParams

data class PersonalBusinessCreateParams(
    @SerializedName("personal_currency") val personalCurrency: CurrencyCreateParams
)
