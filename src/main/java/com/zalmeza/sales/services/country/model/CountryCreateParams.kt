/*
 * Parameters for creating a country, holding only the code under a snake_case property name.
 */
package com.zalmeza.sales.services.country.model

data class CountryCreateParams (
    val country_code: String,
)
