/*
 * Opens ATMLocatorActivity the way the web app does: a signed-in user, a FeatureControllerActivity
 * host, and an open_atm_locator message posted to an SSOWebView's "wave" JavaScript interface. The
 * activity the host then starts is opened and switched to its list before every test. Each test
 * follows one path: location denied, a place found by search, location granted with the fused
 * provider failing, and a failed search. ATM results arrive through background work, so the checks
 * wait with Screens.runUntil rather than reading at once.
 */
package com.zalmeza.sales.ui.atmLocator

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.bridge.ReactApplicationContext
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.zalmeza.sales.R
import com.zalmeza.sales.rnFeature.FeatureControllerActivity
import com.zalmeza.sales.testing.AppHarness
import com.zalmeza.sales.testing.ScreenPrinter
import com.zalmeza.sales.testing.Screens
import com.zalmeza.sales.testing.Session
import com.zalmeza.sales.ui.ssoWebView.SSOWebView
import com.zalmeza.sales.ui.ssoWebView.SSOWebViewMessageHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The ATM locator as the web app opens it: the `open_atm_locator` message, signed in. */
@RunWith(RobolectricTestRunner::class)
class ATMLocatorActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var activity: ATMLocatorActivity

    @Before
    fun openFromTheWebApp() {
        // Runs before any activity or sign-up, so each test starts with the event bus, local
        // broadcasts and content providers reset.
        AppHarness.prepare()
        val host = Robolectric.buildActivity(FeatureControllerActivity::class.java).setup().get()
        Session.signUp()
        val webView = SSOWebView(host)
        // The message handler is registered on the web view under "wave"; the cast fails if
        // something else is.
        val bridge = shadowOf(webView).getJavascriptInterface("wave") as SSOWebViewMessageHandler.PostMessageJSInterface
        bridge.postMessage("""{"messageId": "open_atm_locator"}""")
        // nextStartedActivity is the intent the message made the host start; if nothing was
        // started it is null and open fails.
        activity = Screens.open(shadowOf(host).nextStartedActivity)
        // Clicking atm_toggle_map brings up ATMListFragment, and the wait ends once that fragment
        // is resumed.
        shadowOf(activity).clickMenuItem(R.id.atm_toggle_map)
        Screens.runUntil { activity.supportFragmentManager.findFragmentByTag(ATMListFragment.TAG)?.isResumed == true }
    }

    /**
     * Reads only the rows attached to the RecyclerView, that is, the ones laid out, not every item
     * in its adapter.
     */
    private fun rows(): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.atm_list_view)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.atm_location_name).text.toString() }
    }

    @Test
    fun withTheLocationDeniedTheListShowsTheATMsNearTheFallbackPointAndTogglesBackToTheMap() {
        // The map's renderer (Play services) can't run on a JVM: this is what its ready callback does.
        activity.updateLocation()
        // lastRequestedPermission is the request updateLocation made; its request code is handed
        // back so the activity matches the result to its own request.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        // Answering PERMISSION_DENIED for the one permission sends the activity down its denied
        // path.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))

        // All ten ATMs of the backend, the nearest to the fallback point (Toronto) first.
        assertTrue(Screens.runUntil { activity.findViewById<RecyclerView>(R.id.atm_list_view).adapter!!.itemCount == 10 })
        // The first laid-out row is the nearest ATM.
        assertEquals("Winn-Dixie", rows().first())
        // Rows span the list beside each other's name and address, several to a screen.
        val list = activity.findViewById<RecyclerView>(R.id.atm_list_view)
        val row = list.getChildAt(0)
        // The row spans the list's full width, both of its text views got a nonzero width, and
        // more than one row was laid out.
        assertEquals(list.width, row.width)
        assertTrue(row.findViewById<TextView>(R.id.atm_location_name).width > 0 && row.findViewById<TextView>(R.id.atm_address).width > 0)
        assertTrue(list.childCount > 1)

        // Toggling back hides the list fragment and shows the map fragment, and the view model's
        // screenmode follows to MAP.
        shadowOf(activity).clickMenuItem(R.id.atm_toggle_list)
        Screens.runUntil { activity.supportFragmentManager.findFragmentByTag(ATMListFragment.TAG)!!.isHidden }
        assertFalse(activity.supportFragmentManager.findFragmentByTag(ATMMapFragment.TAG)!!.isHidden)
        assertEquals(SCREENMODE.MAP, activity.viewModel!!.screenmode)
    }

    @Test
    fun aPlaceFoundBySearchListsTheATMsNearestToItFirstAndOpensMapsToOne() {
        // The search item starts AutocompleteActivity for a result; the test answers as that
        // screen would, with RESULT_OK and the place's coordinate in the extras.
        shadowOf(activity).clickMenuItem(R.id.atm_search)
        val search = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AutocompleteActivity::class.java.name, search.intent.component!!.className)
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK,
            Intent().putExtra("com.google.android.libraries.places.LAT_LNG", LatLng(38.9804, -97.4367)))

        assertTrue(ScreenPrinter.describe(activity), Screens.runUntil { rows().firstOrNull() == "Winn-Dixie" })
        val list = activity.findViewById<RecyclerView>(R.id.atm_list_view)
        // The first row's open_maps_button starts a VIEW intent whose destination is the ATM's
        // name and address joined by one space.
        list.getChildAt(0).findViewById<android.view.View>(R.id.open_maps_button).performClick()
        val maps = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, maps.action)
        assertEquals("Winn-Dixie 18 Sparrowgate Drive", maps.data!!.getQueryParameter("destination"))
    }

    @Test
    fun withTheLocationGrantedTheFusedProviderIsAskedAndItsFailureShown() {
        // The fused provider lives in Play services, which a JVM has not: its lastLocation fails.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // With the permission already granted, updateLocation goes to the fused provider instead
        // of asking for permission.
        activity.updateLocation()
        assertTrue(Screens.runUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.atm_error_failed_to_get_location) })
        // The failed lookup publishes no location, so locationLiveData stays null.
        assertEquals(null, activity.viewModel!!.locationLiveData.value)
    }

    @Test
    fun aFailedSearchShowsItsMessage() {
        shadowOf(activity).clickMenuItem(R.id.atm_search)
        val search = shadowOf(activity).nextStartedActivityForResult
        // RESULT_ERROR with a STATUS_MESSAGE extra; the message may show as a screen text, a
        // dialog or a toast, all of which describe reports.
        shadowOf(activity).receiveResult(search.intent, AutocompleteActivity.RESULT_ERROR,
            Intent().putExtra("com.google.android.libraries.places.STATUS_MESSAGE", "No place search service on this device."))
        assertTrue(Screens.runUntil { ScreenPrinter.describe(activity).contains("No place search service on this device.") })
    }
}
