/*
 * Tests ApplicationService's version comparison, its upgrade decision, and how a fetched config
 * reaches EnvironmentService. A fake API answers only getApplication, with a fixed JSON config
 * whose extra_data each test extends. needsUpgrade can only turn true after get() has fetched that
 * config. The cached config lives in the shared ApplicationService.application, so the After
 * method clears it and resets the environment.
 */
package com.zalmeza.sales.services.application

import com.google.gson.Gson
import com.zalmeza.sales.services.environment.EnvironmentService
import com.zalmeza.sales.services.fakeWaveApi
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The installed version is the manifest's, 3.2.86-sales. */
@RunWith(RobolectricTestRunner::class)
class ApplicationServiceTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * extraData is spliced into the JSON's extra_data object, so it must be valid JSON members;
     * any method other than getApplication answers null, which fails the test.
     */
    private fun serviceAnswering(extraData: String) = ApplicationService(fakeWaveApi { method, _ ->
        if (method == "getApplication") Single.just(Gson().fromJson(
            """{"url": "u", "name": "n", "client_id": "c", "date_created": "d", "date_modified": "d", "hook_url": "h",
               "extra_data": {"majorVersion": 3, "minorVersion": 2, "paymentFormUrl": "https://forms.example/pay",
               "paymentFormUrl2": "p2", $extraData}}""", Application::class.java))
        else null
    })

    @After
    fun forgetTheConfig() {
        // The fetched config sits in a companion field shared by every service instance, so
        // without this it would leak into the next test.
        ApplicationService.application = null
        // Choosing the environment again drops the form URLs that the config set.
        EnvironmentService.currentEnvironment = EnvironmentService.currentEnvironment
    }

    @Test
    fun versionsCompareByNumberPartAfterDroppingTheSuffix() {
        assertTrue(ApplicationService.checkIsAppBehindMinVersion("2.9.5", "3.0.0"))
        // Parts compare as numbers, not text: 3.9.0 is behind 3.10.0 because 9 < 10, and the
        // -sales suffix is dropped first.
        assertTrue(ApplicationService.checkIsAppBehindMinVersion("3.9.0-sales", "3.10.0"))
        assertFalse(ApplicationService.checkIsAppBehindMinVersion("3.10.0", "3.9.0"))
        assertFalse(ApplicationService.checkIsAppBehindMinVersion("3.1.0-beta", "3.1.0"))
        assertFalse(ApplicationService.checkIsAppBehindMinVersion("3.1.0.4", "3.1.0"))
    }

    @Test
    fun anUpgradeIsNeededOnlyWhenForcedAndBehind() {
        val forcedAbove = serviceAnswering(""""forceUpdate": true, "minimumVersion": "3.3.0"""")
        assertFalse("no config fetched yet", forcedAbove.needsUpgrade(context))
        // blockingGet waits for the fake answer, after which the installed 3.2.86 is behind the
        // forced 3.3.0.
        forcedAbove.get().blockingGet()
        assertTrue(forcedAbove.needsUpgrade(context))

        // The config is shared, so this second service's fetch replaces the one forcedAbove reads,
        // and forcedAbove now sees forceUpdate false.
        serviceAnswering(""""forceUpdate": false, "minimumVersion": "3.3.0"""").get().blockingGet()
        assertFalse(forcedAbove.needsUpgrade(context))

        // A minimum equal to the installed 3.2.86 is not behind it, so no upgrade is needed.
        serviceAnswering(""""forceUpdate": true, "minimumVersion": "3.2.86"""").get().blockingGet()
        assertFalse(forcedAbove.needsUpgrade(context))

        // Without a minimum version the default, 3.0.0, is behind the installed one.
        serviceAnswering(""""forceUpdate": true""").get().blockingGet()
        assertFalse(forcedAbove.needsUpgrade(context))

        // needsUpgrade must still be false after onSessionEnded.
        forcedAbove.onSessionEnded()
        assertFalse(forcedAbove.needsUpgrade(context))
    }

    @Test
    fun theConfigHandsItsFormUrlsToTheEnvironment() {
        // paymentFormUrl becomes PAYMENT_URI, and a null iavFormUrl ends up as an empty
        // IAV_FORM_URL.
        serviceAnswering(""""iavFormUrl": null""").get().blockingGet()
        assertEquals("https://forms.example/pay", EnvironmentService.environmentData.PAYMENT_URI)
        assertEquals("", EnvironmentService.environmentData.IAV_FORM_URL)
    }
}
