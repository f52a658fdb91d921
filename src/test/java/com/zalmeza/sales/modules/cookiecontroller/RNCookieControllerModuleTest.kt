/*
 * Signs up so that a session exists, then asks the RNCookieController module to set a cookie from
 * a JavaScript map. It runs the main looper so the cookie work posted there finishes, then reads
 * back the cookie string for the environment's sales domain.
 */
package com.zalmeza.sales.modules.cookiecontroller

import android.os.Looper
import android.webkit.CookieManager
import com.facebook.react.bridge.JavaOnlyMap
import com.zalmeza.sales.services.environment.EnvironmentService
import com.zalmeza.sales.testing.AppHarness
import com.zalmeza.sales.testing.RNModules
import com.zalmeza.sales.testing.Session
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RNCookieControllerModuleTest {
    @Test
    fun aCookieFromJavaScriptLandsBesideTheSessionCookiesOfTheEnvironmentsDomain() {
        AppHarness.prepare()
        Session.signUp()
        val module = RNModules.get<RNCookieControllerModule>("RNCookieController")

        module.setCustomCookie(JavaOnlyMap.of("invoice_view", "compact"), null)
        shadowOf(Looper.getMainLooper()).idle()

        // CookieManager returns every cookie for the URL as one "name=value; name=value" string,
        // split here into pairs.
        val cookies = CookieManager.getInstance().getCookie("https://${EnvironmentService.environmentData.SALES_DOMAIN}")!!.split("; ")
        assertTrue(cookies.toString(), "invoice_view=compact" in cookies)
        assertTrue(cookies.toString(), "platform=android" in cookies)
        // The session cookie only has to be present and non-empty; its value is not fixed.
        assertTrue(cookies.toString(), cookies.any { it.startsWith("zalmeza=") && it.length > "zalmeza=".length })
    }

    @Test
    fun aModuleBuiltBeforeSignInSetsTheCookieOnceTheUserHasSignedIn() {
        AppHarness.prepare()
        // The module is taken before sign-up, so it must pick up the session that starts after it
        // is built.
        val module = RNModules.get<RNCookieControllerModule>("RNCookieController")
        Session.signUp()

        module.setCustomCookie(JavaOnlyMap.of("invoice_view", "compact"), null)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue("invoice_view=compact" in CookieManager.getInstance().getCookie("https://${EnvironmentService.environmentData.SALES_DOMAIN}")!!.split("; "))
    }
}
