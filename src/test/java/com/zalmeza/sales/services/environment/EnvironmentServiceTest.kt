/*
 * Tests EnvironmentService's static environment choice. A stored choice wins over the default from
 * setDefaultEnvironment, and a stored name that is no EnvironmentType falls back to that default.
 * environmentData follows the current environment, and updateEnvironment overrides the form URLs
 * until the environment is set again. RNEnvironmentServiceModule reports the choice to JavaScript.
 * Every test resets default and current to DEV afterwards.
 */
package com.zalmeza.sales.services.environment

import android.content.Context
import com.facebook.react.bridge.ReadableMap
import com.zalmeza.sales.api.WaveApiConstants
import com.zalmeza.sales.services.environment.EnvironmentService.Companion.EnvironmentType
import com.zalmeza.sales.testing.AppHarness
import com.zalmeza.sales.testing.RNModules
import com.zalmeza.sales.testing.TestPromise
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EnvironmentServiceTest {
    /**
     * trimEnd drops any trailing slash, so "$devUrl/" matches whether or not the property ends
     * with one.
     */
    private val devUrl = System.getProperty(EnvironmentSettings.DEV_URL_PROPERTY, EnvironmentSettings.DEV_URL_DEFAULT)!!.trimEnd('/')

    /** The app's base URLs are read once per process: they are fixed on DEV before any switch here. */
    @Before
    fun fixTheBaseUrls() = assertEquals("$devUrl/", WaveApiConstants.BASE_URL)

    /** The choice lives in static state and in storage: leave both as the other tests expect them. */
    @After
    fun backToTheDefault() {
        EnvironmentService.setDefaultEnvironment(EnvironmentType.DEV)
        // setDefaultEnvironment alone does not replace a stored choice, as the first test shows,
        // so current is also set explicitly.
        EnvironmentService.currentEnvironment = EnvironmentType.DEV
    }

    @Test
    fun aStoredChoiceWinsOverTheDefaultAndAnUnknownOneFallsBackToIt() {
        assertEquals(EnvironmentType.DEV, EnvironmentService.currentEnvironment)
        assertEquals("$devUrl/", EnvironmentService.environmentData.DOMAIN_PREFIX)

        EnvironmentService.currentEnvironment = EnvironmentType.STAGING
        // What a debug build's start does before the choice is read again.
        EnvironmentService.setDefaultEnvironment(EnvironmentType.PRODUCTION)
        // STAGING was stored before the default changed, so it still wins.
        assertEquals(EnvironmentType.STAGING, EnvironmentService.currentEnvironment)
        assertEquals("https://staging.invalid/graphql/private/", EnvironmentService.environmentData.GRAPHQL_URI)

        // Overwrites the stored choice under "currentEnvironment" with a name that is no
        // EnvironmentType. Reading then falls back to the default PRODUCTION set above.
        RuntimeEnvironment.getApplication().getSharedPreferences("ENVIRONMENT_PREFS", Context.MODE_PRIVATE)
            .edit().putString("currentEnvironment", "retired").commit()
        assertEquals(EnvironmentType.PRODUCTION, EnvironmentService.currentEnvironment)
    }

    @Test
    fun theApplicationConfigSetsTheFormUrlsUntilTheEnvironmentChanges() {
        EnvironmentService.updateEnvironment("https://forms.example/pay", "")
        assertEquals("https://forms.example/pay", EnvironmentService.environmentData.PAYMENT_URI)
        // The empty second argument is kept as is, not replaced by the environment's own IAV URL.
        assertEquals("", EnvironmentService.environmentData.IAV_FORM_URL)

        EnvironmentService.currentEnvironment = EnvironmentType.PRODUCTION
        // Switching environment drops the override and restores PRODUCTION's own payment URL.
        assertEquals("https://production.invalid/payments/form/", EnvironmentService.environmentData.PAYMENT_URI)
    }

    @Test
    fun javaScriptReadsTheChosenEnvironment() {
        AppHarness.prepare()
        val module = RNModules.get<RNEnvironmentServiceModule>(RNEnvironmentServiceModule.MODULE_NAME)
        EnvironmentService.currentEnvironment = EnvironmentType.STAGING

        // Read without await, so the module resolves these promises before returning.
        assertEquals("staging", TestPromise().also { module.getCurrentEnvironment(it) }.value)
        val data = TestPromise().also { module.getEnvironmentData(it) }.value as ReadableMap
        assertEquals("https://staging.invalid/", data.getString("DOMAIN_PREFIX"))
        // SALES_DOMAIN is the host alone, without scheme or slash.
        assertEquals("staging.invalid", data.getString("SALES_DOMAIN"))
    }
}
