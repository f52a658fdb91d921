package com.zalmeza.sales.ui.documents

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.Locale

class CountryDisplayNamesTest {
    @Test
    fun namesTheScannersThreeLetterCodesAndNothingElse() {
        val names = CountryDisplayNames()
        assertEquals(Locale("", "CA").displayCountry, names["CAN"])
        assertEquals(Locale("", "US").displayCountry, names["USA"])
        // A two-letter code or an unknown one names no country; the caller then shows the code.
        assertNull(names["CA"])
        assertNull(names["XYZ"])
    }
}
