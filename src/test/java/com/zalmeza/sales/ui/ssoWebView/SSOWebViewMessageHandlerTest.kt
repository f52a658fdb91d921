/*
 * Opens the SSO web view the way a link would, after a user has signed up, and then plays the
 * page's side of its JavaScript bridge. post sends one JSON message through the interface
 * registered as "wave", idles the main looper so the handler's work runs, and returns the last
 * JavaScript the view evaluated, which is how replies are read. started returns the next activity
 * the screen launched. All the messages run in one sequence against the same screen, and the last
 * one, sign_out, ends the session.
 */
package com.zalmeza.sales.ui.ssoWebView

import android.content.Intent
import android.os.Looper
import android.webkit.CookieManager
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.services.cookies.CookieService
import com.zalmeza.sales.services.dalsaLio.DalsaLioService
import com.zalmeza.sales.testing.AppHarness
import com.zalmeza.sales.testing.AppStart
import com.zalmeza.sales.testing.Session
import com.zalmeza.sales.testing.waitUntil
import com.zalmeza.sales.ui.atmLocator.ATMLocatorActivity
import com.zalmeza.sales.ui.bioAuth.BiometricViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Date

/** The SSO web view as a web-view link opens it: the page loads with the session's cookies, and its messages reach their targets. */
@RunWith(RobolectricTestRunner::class)
class SSOWebViewMessageHandlerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun thePageLoadsWithTheSessionCookiesAndEachMessageReachesItsTarget() {
        AppHarness.prepare()
        Session.signUp()
        // AppStart.follow must produce exactly one activity for this intent.
        val activity = AppStart.follow(SSOWebViewActivity.newIntent(app, "https://example.com/account", "Account")).single()
        val webView = activity.findViewById<SSOWebView>(R.id.sso_web_view)
        waitUntil { shadowOf(webView).lastLoadedUrl == "https://example.com/account" }
        val domain = WaveApplication.get().userSessionComponent!!.cookieService().domain
        // By the time the page has loaded, the session's token cookie must be set for the cookie
        // service's domain.
        assertTrue(CookieManager.getInstance().getCookie("https://$domain").contains(CookieService.waveTokenCookieName + "="))

        val bridge = shadowOf(webView).getJavascriptInterface("wave") as SSOWebViewMessageHandler.PostMessageJSInterface
        fun post(message: String): String? {
            bridge.postMessage(message)
            // Idling runs whatever the message queued on the main thread, so the reply exists
            // before it is read.
            shadowOf(Looper.getMainLooper()).idle()
            return shadowOf(webView).lastEvaluatedJavascript
        }
        fun started(): Intent = shadowOf(activity).nextStartedActivity
        val viewModel = WaveApplication.get().appComponent.bioAuthService().getViewModel()

        // A reply calls a page function named after the message, with the value in single quotes
        // inside the parentheses.
        assertEquals("receiveBiometryType('${viewModel.biometryType.typeName}')", post("""{"messageId": "get_biometry_type"}"""))
        // Setting enabled to false changes the shared biometric view model itself, and the next
        // get reads that value back.
        post("""{"messageId": "set_biometry_enabled", "enabled": false}""")
        assertEquals(BiometricViewModel.EnabledConfigType.DISABLED, viewModel.biometryEnabled)
        assertEquals("receiveBiometryEnabled('${viewModel.biometryEnabled.typeName}')", post("""{"messageId": "get_biometry_enabled"}"""))

        var loaded = false
        webView.addListener(object : SSOWebView.WebViewStateListener {
            override fun onWebViewLoaded() { loaded = true }
            override fun onWebViewActive(deactivatedDate: Date) {}
        })
        post("""{"messageId": "webview_spinner_loaded"}""")
        assertTrue(loaded)

        // open_uri opens another SSO web view, open_uri_browser starts an intent whose data is the
        // URI, and open_atm_locator opens the ATM locator screen.
        post("""{"messageId": "open_uri", "uri": "https://example.com/help", "title": "Help"}""")
        assertEquals(SSOWebViewActivity::class.java.name, started().component!!.className)
        post("""{"messageId": "open_uri_browser", "uri": "https://example.com/terms"}""")
        assertEquals("https://example.com/terms", started().dataString)
        post("""{"messageId": "open_atm_locator"}""")
        assertEquals(ATMLocatorActivity::class.java.name, started().component!!.className)

        assertEquals("receiveCurrentTMXSessionID('${DalsaLioService.sessionID}')", post("""{"messageId": "get_tmx_session_id"}"""))
        // With tmxSessionIdKey set to "other", the host answers 'false'.
        assertEquals("receiveIsNativeMobileHost('false')", post("""{"messageId": "is_native_mobile_host", "tmxSessionIdKey": "other"}"""))

        post("""{"messageId": "set_local_storage", "key": "tab", "value": "cards"}""")
        assertEquals("receiveWebviewLocalStorage('cards')", post("""{"messageId": "get_local_storage", "key": "tab"}"""))
        // A single quote in the stored value comes back escaped, so "Sam's shop" is returned as
        // 'Sam\'s shop' and the reply stays a valid JavaScript string literal.
        post("""{"messageId": "set_local_storage", "key": "note", "value": "Sam's shop"}""")
        assertEquals("receiveWebviewLocalStorage('Sam\\'s shop')", post("""{"messageId": "get_local_storage", "key": "note"}"""))
        val preferences = WaveApplication.get().appComponent.sharedPreferences()
        // commit writes synchronously, so the value is stored before remove_deep_link runs, and
        // the null afterwards shows that the message cleared it.
        preferences.edit().putString("money_relative_url", "/x").commit()
        post("""{"messageId": "remove_deep_link"}""")
        assertNull(preferences.getString("money_relative_url", null))

        // Only the start of the reply is checked: the call to the permission-data receiver.
        assertTrue(post("""{"messageId": "check_permission", "permission": "camera"}""")!!.startsWith("receiveCheckPermissionData("))

        post("""{"messageId": "sign_out"}""")
        // The test waits until the session manager reports that the user is logged out after
        // sign_out.
        waitUntil { !WaveApplication.get().sessionManager.isUserLoggedIn }
    }
}
