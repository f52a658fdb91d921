package com.zalmeza.sales.ui.documents

import java.util.Locale

/**
 * Display names of countries, in the device's language, keyed by the three-letter ISO 3166 codes
 * that the document scanner uses.
 */
class CountryDisplayNames {
    private val names: Map<String, String> = Locale.getISOCountries().associate { code ->
        val country = Locale("", code)
        country.isO3Country to country.displayCountry
    }

    /**
     * Null for a code that names no country.
     */
    operator fun get(isoCode: String): String? = names[isoCode]
}
