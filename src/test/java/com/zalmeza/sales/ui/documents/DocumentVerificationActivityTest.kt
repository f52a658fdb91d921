/*
 * Drives the document scan through the React Native module the way JavaScript would, on a
 * Robolectric device that reports a camera, and checks what the scan's promise settles with.
 * signIn must run before start: it resumes a feature screen into a React context, signs a user up
 * and creates a business for that user. Only then does start call scanDocument, which opens the
 * verification screen from that host. The view helpers walk the whole decor view tree to find
 * shown buttons and texts. The tests cover a full two-sided scan, the camera permission flow,
 * cancelling with back, and refusal when no session exists.
 */
package com.zalmeza.sales.ui.documents

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import com.ixrerex.nv.data.document.NVDocumentType
import com.zalmeza.sales.R
import com.zalmeza.sales.rnFeature.FeatureControllerActivity
import com.zalmeza.sales.services.auth.RNBusinessServiceModule
import com.zalmeza.sales.services.bioAuth.RNDocumentVerifyServiceModule
import com.zalmeza.sales.testing.AppHarness
import com.zalmeza.sales.testing.RNModules
import com.zalmeza.sales.testing.Screens
import com.zalmeza.sales.testing.Session
import com.zalmeza.sales.testing.ScreenPrinter
import com.zalmeza.sales.testing.TestPromise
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

/** The document scan as JavaScript starts it: RNDocumentVerificationService.scanDocument, signed in. */
@RunWith(RobolectricTestRunner::class)
class DocumentVerificationActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Set by signIn and read by start; the no-session test never sets it and fetches its module
     * without it.
     */
    private lateinit var context: ReactApplicationContext

    @Before
    fun setUp() {
        AppHarness.prepare()
        // Every test gets a device that reports a camera; each test decides for itself whether the
        // camera permission is granted.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
    }

    /** Signs a new user up from a feature screen, with a business, as the login and sales bundles do. */
    private fun signIn() {
        // A resumed feature screen becomes the React context's current activity, and start later
        // reads it back to find the verification screen it launched.
        val host = Robolectric.buildActivity(FeatureControllerActivity::class.java).setup().get()
        context = ReactApplicationContext(app).apply { onHostResume(host) }
        Session.signUp()
        val businesses = RNModules.get<RNBusinessServiceModule>("RNBusinessService", context)
        // Awaited so that the creation has returned before the business list is polled.
        TestPromise().also { businesses.create(JavaOnlyMap.of("companyName", "Corner Shop", "businessGroup", "retail",
            "businessType", "shop", "organizationType", "sole", "countryCode", "CA", "currencyCode", "CAD"), it) }.await()
        // The session's business list is synced again after the creation.
        Screens.runUntil { TestPromise().also { businesses.getCurrentBusiness(it) }.await().value != null }
    }

    /** Starts the scan; returns the promise and the verification screen it opened. */
    private fun start(): Pair<TestPromise, DocumentVerificationActivity> {
        signIn()
        val promise = TestPromise()
        // countryCode CAN with allowSwitchCountry false fixes the issuing country, which the first
        // test then sees as the line saying Canada is the issuing country; the references and the
        // callback URL are empty strings.
        RNModules.get<RNDocumentVerifyServiceModule>("RNDocumentVerificationService", context).scanDocument(JavaOnlyMap.of(
            "source", "payments-mobile", "customerInternalReference", "", "callbackUrl", "", "userReference", "",
            "countryCode", "CAN", "allowSwitchCountry", false), promise)
        val host = context.currentActivity!!
        // Waits until the host starts an activity or the promise settles, then requires the
        // promise to be unsettled. A settled promise here means the scan was refused, and the
        // assertion message prints its message and error.
        assertTrue("${promise.message} ${promise.error}", Screens.runUntil { shadowOf(host).peekNextStartedActivity() != null || promise.settled } && !promise.settled)
        // nextStartedActivity takes the recorded intent off the queue, so the verification screen
        // is opened from it once per start.
        return promise to Screens.open(shadowOf(host).nextStartedActivity)
    }

    /**
     * Lists a view and all of its descendants depth-first, with the view itself first; a view that
     * is not a group contributes only itself.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /** The shown button with [text] on the screen. */
    private fun button(activity: Activity, text: String): Button =
        views(activity.window.decorView).filterIsInstance<Button>().single { it.isShown && it.text.toString() == text }

    /**
     * Matches exact text on any shown TextView, which includes buttons because Button extends
     * TextView.
     */
    private fun shows(activity: Activity, text: String) =
        views(activity.window.decorView).any { it.isShown && it is TextView && it.text.toString() == text }

    private fun continueButton(activity: Activity) = activity.findViewById<Button>(R.id.doctype_continue_button)

    @Test
    fun aDriversLicenceIsScannedFrontAndBackAndTheDocumentDataResolves() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val (promise, activity) = start()
        assertTrue(Screens.runUntil { continueButton(activity).isEnabled })
        assertTrue(shows(activity, "Canada is set as the issuing country"))

        val spinner = activity.findViewById<Spinner>(R.id.doctype_selection_spinner)
        // Selects the spinner position whose item is the driver's licence type, and fails if the
        // adapter does not hold that type exactly once.
        spinner.setSelection((0 until spinner.count).single { spinner.getItemAtPosition(it) == NVDocumentType.DRIVER_LICENSE })
        continueButton(activity).performClick()
        // Each pass waits for that side's title and a Confirm button before clicking, so the
        // second pass only starts once the front has been confirmed and the back is showing.
        for (side in listOf("Front of Driver's license", "Back of Driver's license")) {
            assertTrue(ScreenPrinter.describe(activity), Screens.runUntil { shows(activity, side) && shows(activity, "Confirm") })
            button(activity, "Confirm").performClick()
        }

        assertTrue(ScreenPrinter.describe(activity), Screens.runUntil { shows(activity, "Upload successful") })
        assertTrue(Screens.runUntil { promise.settled })
        val result = promise.value as JavaOnlyMap
        assertEquals("success", result.getString("status"))
        // No text is read off a document without a camera: the data's fields are there, empty.
        assertTrue(result.getMap("data")!!.hasKey("idNumber"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutTheCameraPermissionItIsAskedForAndTheScanWaitsUntilItIsGiven() {
        val (promise, activity) = start()
        // No permission was granted, so opening the screen asks for the camera alone.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())

        // A denial shows the permissions dialog and leaves Continue disabled. Granting the
        // permission and replaying the result then enables Continue while the promise stays
        // pending, so the scan waits rather than ending.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(Screens.runUntil { ScreenPrinter.describe(activity).contains("dialog: Permissions required") })
        assertFalse(continueButton(activity).isEnabled)

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(Screens.runUntil { continueButton(activity).isEnabled })
        assertFalse(promise.settled)
    }

    @Test
    fun backingOutOfTheFirstScreenCancelsTheScan() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val (promise, activity) = start()
        assertTrue(Screens.runUntil { continueButton(activity).isEnabled })

        // Backing out before Continue rejects the promise with the cancelled-scan string and
        // finishes the screen.
        activity.onBackPressed()
        assertTrue(promise.await().rejected)
        assertEquals(app.getString(R.string.document_scan_was_cancelled), promise.message)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withNoSessionTheScanIsRefused() {
        val promise = TestPromise()
        // signIn is not called here: the module is fetched without a React context, given an empty
        // map, and refuses with the no-session message.
        RNModules.get<RNDocumentVerifyServiceModule>("RNDocumentVerificationService").scanDocument(JavaOnlyMap(), promise)
        assertEquals(app.getString(R.string.service_cannot_start_without_session), promise.await().message)
    }
}
