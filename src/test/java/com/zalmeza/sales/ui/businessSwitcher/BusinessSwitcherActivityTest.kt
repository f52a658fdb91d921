/*
 * Checks the business switcher from start to finish: it signs up, opens a feature screen, and
 * creates two businesses through the React Native business module. It then launches the selector
 * from that screen and builds the switcher from the intent it started. The test confirms the list
 * shows both names, and that tapping the second row makes it current, finishes the switcher and
 * starts the splash screen.
 */
package com.zalmeza.sales.ui.businessSwitcher

import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.bridge.JavaOnlyMap
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.rnFeature.FeatureBaseActivity
import com.zalmeza.sales.rnFeature.FeatureControllerActivity
import com.zalmeza.sales.services.auth.RNBusinessServiceModule
import com.zalmeza.sales.testing.AppHarness
import com.zalmeza.sales.testing.RNModules
import com.zalmeza.sales.testing.ScreenPrinter
import com.zalmeza.sales.testing.Session
import com.zalmeza.sales.testing.TestPromise
import com.zalmeza.sales.testing.waitUntil
import com.zalmeza.sales.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BusinessSwitcherActivityTest {
    @Test
    fun listsTheUsersBusinessesAndATapMakesOneCurrentAndReloads() {
        AppHarness.prepare()
        Session.signUp()
        val app = RuntimeEnvironment.getApplication()
        val host = Robolectric.buildActivity(FeatureControllerActivity::class.java, FeatureBaseActivity.newIntent(app)).setup().get()
        // The module is bound to a React context on the host, so the selector it launches is
        // recorded as the host's next started activity.
        val module = RNModules.get<RNBusinessServiceModule>("RNBusinessService", Session.reactContext(host))
        // the cached list refreshes in the background after each create; one refresh at a time, as
        // two in flight may land in either order
        val business = WaveApplication.get().userSessionComponent!!.businessService()
        // Reads the cached list once before the first create.
        business.all.blockingGet()
        listOf("Alpha Bakery", "Beta Books").forEachIndexed { index, name ->
            val params = JavaOnlyMap.of("businessGroup", "retail", "businessType", "shop", "organizationType", "sole",
                "companyName", name, "countryCode", "CA", "currencyCode", "CAD")
            TestPromise().also { module.create(params, it) }.await()
            // Waits for the list to grow to index + 1 entries (1 after Alpha Bakery, 2 after Beta
            // Books) before the next create begins.
            waitUntil { business.all.blockingGet().size == index + 1 }
        }
        // The promise is not awaited; only the activity start matters here.
        module.launchBusinessSelector(TestPromise())
        val switcher = Robolectric.buildActivity(BusinessSwitcherActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = switcher.findViewById<RecyclerView>(R.id.business_switcher_recycler_view)
        waitUntil { list.adapter!!.itemCount == 2 }
        // Measuring and laying out the list at 1080 by 1920 creates the row views, so both names
        // can be read and position 1 has a view holder to click.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertTrue(ScreenPrinter.texts(list).containsAll(listOf("Alpha Bakery", "Beta Books")))

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The new current business is saved after the tap, so the test polls for it before
        // checking that the switcher finished and started SplashActivity.
        waitUntil { business.getCurrent().blockingGet().companyName == "Beta Books" }
        assertTrue(switcher.isFinishing)
        assertEquals(SplashActivity::class.java.name, shadowOf(switcher).nextStartedActivity.component!!.className)
    }
}
