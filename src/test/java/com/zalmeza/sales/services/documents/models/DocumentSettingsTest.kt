/*
 * Tests DocumentSettings built from a JSONObject. It reads the six keys set by json() and maps
 * source to a ScanRequestSource by its lowercase, hyphenated form. It throws JSONException when a
 * key is missing.
 */
package com.zalmeza.sales.services.documents.models

import com.zalmeza.sales.reefGQL.type.ScanRequestSource
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DocumentSettingsTest {
    private fun json(source: String) = JSONObject()
            .put("customerInternalReference", "cir-1").put("callbackUrl", "https://callback.invalid/")
            .put("userReference", "user-1").put("countryCode", "USA")
            .put("source", source).put("allowSwitchCountry", false)

    @Test
    fun readsTheSettingsAndMapsTheScanSource() {
        val settings = DocumentSettings(json("money-mobile"))
        assertEquals(ScanRequestSource.MONEY_MOBILE, settings.scanReqSource)
        assertEquals("USA", settings.countryCode)
        assertFalse(settings.allowSwitchCountry)
        assertEquals(ScanRequestSource.PAYMENTS_MOBILE, DocumentSettings(json("payments-mobile")).scanReqSource)
        // The match is exact: the enum's own upper-case name is not recognised and maps to
        // $UNKNOWN.
        assertEquals(ScanRequestSource.`$UNKNOWN`, DocumentSettings(json("PAYMENTS_MOBILE")).scanReqSource)
    }

    @Test(expected = JSONException::class)
    fun aMissingKeyIsRefused() {
        // Dropping only allowSwitchCountry is enough for the constructor to throw.
        DocumentSettings(json("money-mobile").apply { remove("allowSwitchCountry") })
    }
}
