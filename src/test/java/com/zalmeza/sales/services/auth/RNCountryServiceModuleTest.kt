/*
 * Checks that RNCountryServiceModule.getAll resolves with an array of country maps, each with a
 * country_code and a nested currency map, reading the entry for Canada.
 */
package com.zalmeza.sales.services.auth

import com.facebook.react.bridge.ReadableArray
import com.zalmeza.sales.testing.AppHarness
import com.zalmeza.sales.testing.RNModules
import com.zalmeza.sales.testing.Session
import com.zalmeza.sales.testing.TestPromise
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RNCountryServiceModuleTest {
    @Test
    fun listsTheCountriesWithTheirCurrencies() {
        AppHarness.prepare()
        Session.signUp()
        val module = RNModules.get<RNCountryServiceModule>("RNCountryService")
        val countries = TestPromise().also { module.getAll(it) }.await().value as ReadableArray
        // first throws if no entry has code CA, which fails the test.
        val canada = (0 until countries.size()).map { countries.getMap(it)!! }.first { it.getString("country_code") == "CA" }
        assertEquals("CAD", canada.getMap("currency")!!.getString("code"))
        // The list must hold more than one country.
        assertTrue(countries.size() > 1)
    }
}
