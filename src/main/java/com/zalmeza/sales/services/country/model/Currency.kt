/*
 * Currency nested in each Country, with display name, symbol, code and url.
 */
package com.zalmeza.sales.services.country.model

data class Currency (
    val name: String,
    val symbol: String,
    val code: String,
    val url: String,
)
