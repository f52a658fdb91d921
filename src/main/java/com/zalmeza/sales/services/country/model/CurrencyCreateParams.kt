/*
 * Parameters for creating a currency, carrying only its code.
 */
package com.zalmeza.sales.services.country.model

data class CurrencyCreateParams (
    val code: String,
)
