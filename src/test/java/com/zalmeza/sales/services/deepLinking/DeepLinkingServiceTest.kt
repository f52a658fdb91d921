/*
 * Drives DeepLinkingService's Branch routing from a signed-in SplashActivity. It hands the
 * service's session listener the JSON Branch would deliver, then reads which activity was started.
 * Each deep_link_feature picks a screen: payments, money and invoicing links open
 * FeatureControllerActivity, update_app opens UpdateAppActivity, and webview opens
 * SSOWebViewActivity. The money and invoicing links also leave values in shared preferences for
 * the opened screen. A link lacking its data, or a BranchError, shows its message on the splash;
 * after an unroutable link's dialog is dismissed, the launcher goes on to
 * FeatureControllerActivity.
 */
package com.zalmeza.sales.services.deepLinking

import android.content.Intent
import android.os.Looper
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.rnFeature.FeatureControllerActivity
import com.zalmeza.sales.testing.AppHarness
import com.zalmeza.sales.testing.ScreenPrinter
import com.zalmeza.sales.testing.Session
import com.zalmeza.sales.ui.splash.SplashActivity
import com.zalmeza.sales.ui.ssoWebView.SSOWebViewActivity
import com.zalmeza.sales.ui.update.UpdateAppActivity
import io.branch.referral.Branch
import io.branch.referral.BranchError
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A signed-in launcher hands each Branch link's data (as Branch resolves it) to DeepLinkingService's routing. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkingServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var splash: SplashActivity

    @Before
    fun signedInLauncher() {
        AppHarness.prepare()
        Session.signUp()
        splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // nextStartedActivity pops one intent per call, so this drains whatever the splash started
        // during setup. Later reads then see only what each link starts.
        while (shadowOf(splash).nextStartedActivity != null) Unit
    }

    /** The listener tryRouting hands to Branch's initSession, answered as Branch answers. */
    private fun branchAnswers(params: String?, error: BranchError? = null): Intent? {
        // Reflection on the private sessionListener field: renaming that field breaks this test at
        // run time, not at compile time.
        val field = DeepLinkingService::class.java.getDeclaredField("sessionListener").apply { isAccessible = true }
        val listener = field.get(splash.deeplinkService) as Branch.BranchReferralInitListener
        // Each non-null payload is marked with CLICKED_BRANCH_KEY set to true before delivery.
        // With null params, only the error reaches the listener.
        listener.onInitFinished(params?.let { JSONObject(it).put(DeepLinkingService.CLICKED_BRANCH_KEY, true) }, error)
        // Runs posted routing work and dialogs before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The intent may be started from the splash or from the application. The splash's queue is
        // read first, and null is returned if neither started anything.
        return shadowOf(splash).nextStartedActivity ?: shadowOf(app).nextStartedActivity
    }

    @Test
    fun eachFeatureLinkOpensItsScreen() {
        val payments = branchAnswers("""{"deep_link_feature": "payments_mobile_deep_link", "business_id": "1"}""")!!
        assertEquals(FeatureControllerActivity::class.java.name, payments.component!!.className)

        assertEquals(UpdateAppActivity::class.java.name, branchAnswers("""{"deep_link_feature": "update_app"}""")!!.component!!.className)

        val web = branchAnswers("""{"deep_link_feature": "webview", "webview_url": "https://example.com/page"}""")!!
        assertEquals(SSOWebViewActivity::class.java.name, web.component!!.className)
        // webview_url reaches the SSO screen unchanged as its URL extra.
        assertEquals("https://example.com/page", web.getStringExtra("SSO_WEBVIEW_ACTIVITY_URL_EXTRA"))

        val money = branchAnswers("""{"deep_link_feature": "wave_money_deep_link", "money_relative_url": "/transfers", "feature_data": {"amount": 5}}""")!!
        assertEquals(FeatureControllerActivity::class.java.name, money.component!!.className)
        val preferences = WaveApplication.get().appComponent.sharedPreferences()
        assertEquals("/transfers", preferences.getString(MoneyDeepLinkFeature.MONEY_RELATIVE_WEBVIEW_URL_KEY, null))
        // feature_data is stored re-serialized: {"amount": 5} comes back as {"amount":5}.
        assertEquals("""{"amount":5}""", preferences.getString(MoneyDeepLinkFeature.WEBVIEW_MONEY_FEATURE_DATA_KEY, null))

        val invoicing = branchAnswers("""{"deep_link_feature": "react_native_invoicing_deep_link", "deep_link_feature_name": "plaid", "~referring_link": "https://x.app.link/r"}""")!!
        assertEquals(FeatureControllerActivity::class.java.name, invoicing.component!!.className)
        // With deep_link_feature_name "plaid", the link's ~referring_link is kept as the redirect
        // URI.
        assertEquals("https://x.app.link/r", preferences.getString(RNInvoicingDeepLinkFeature.PLAID_RECEIVED_REDIRECT_URI_KEY, null))
    }

    @Test
    fun aLinkItCannotRouteOrABranchErrorIsShownThenTheAppContinues() {
        // A webview link without webview_url cannot be routed, so a dialog with
        // unable_init_web_view is shown instead.
        branchAnswers("""{"deep_link_feature": "webview"}""")
        assertTrue(ScreenPrinter.describe(splash).contains(app.getString(R.string.unable_init_web_view)))
        ShadowDialog.getLatestDialog().dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        // Once the dialog is dismissed and the looper idles, the launcher continues to
        // FeatureControllerActivity.
        assertEquals(FeatureControllerActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)

        branchAnswers(null, BranchError("Trouble initializing Branch.", BranchError.ERR_BRANCH_INIT_FAILED))
        // The BranchError's own message text is what appears on screen.
        assertTrue(ScreenPrinter.describe(splash).contains("Trouble initializing Branch."))
    }
}
