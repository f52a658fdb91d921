/*
 * Checks the React Native document-scan module end to end. When a session is signed up and a
 * current business is chosen, scanDocument stores scan settings in the session's document-verify
 * service and starts DocumentVerificationActivity. Without a session or without a business, the
 * promise is rejected instead. Each test first calls AppHarness.prepare, then signs up, then sets
 * up the business, and only then builds the module through scanModule.
 */
package com.zalmeza.sales.services.bioAuth

import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReadableArray
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.rnFeature.FeatureControllerActivity
import com.zalmeza.sales.services.auth.RNBusinessServiceModule
import com.zalmeza.sales.testing.AppHarness
import com.zalmeza.sales.testing.RNModules
import com.zalmeza.sales.testing.Session
import com.zalmeza.sales.testing.TestPromise
import com.zalmeza.sales.testing.waitUntil
import com.zalmeza.sales.ui.documents.DocumentVerificationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RNDocumentVerifyServiceModuleTest {
    /**
     * The JS-side scan settings. The three references are left empty, yet the stored
     * customerInternalReference is expected to start with "scan-<business id>-". So that value is
     * derived by the module, not copied from this map.
     */
    private val scan = JavaOnlyMap.of("customerInternalReference", "", "callbackUrl", "", "userReference", "",
        "countryCode", "CAN", "source", "payments-mobile", "allowSwitchCountry", false)

    /**
     * Each call resumes a freshly set-up FeatureControllerActivity on a new React context.
     * onHostResume gives the context a current activity, which the module can start the scan
     * screen from.
     */
    private fun scanModule() = RNModules.get<RNDocumentVerifyServiceModule>("RNDocumentVerificationService",
        RNModules.context().apply { onHostResume(Robolectric.buildActivity(FeatureControllerActivity::class.java).setup().get()) })

    @Test
    fun aScanIsPreparedWithTheBackendForTheCurrentBusinessThenItsScreenOpens() {
        AppHarness.prepare()
        Session.signUp()
        val businesses = RNModules.get<RNBusinessServiceModule>("RNBusinessService")
        TestPromise().also { businesses.createPersonalBusiness("CAD", it) }.await()
        // The list resolves to a ReadableArray, and the id of its entry at index 0 is the business
        // the scan is prepared for.
        val id = (TestPromise().also { businesses.list(JavaOnlyMap(), it) }.await().value as ReadableArray).getMap(0)!!.getString("id")!!
        TestPromise().also { businesses.setCurrentBusiness(id, it) }.await()
        val module = scanModule()

        module.scanDocument(scan, TestPromise())
        val app = shadowOf(WaveApplication.get())
        // The screen may start after scanDocument returns, so the test waits first. The wait only
        // peeks, which leaves the intent queued for nextStartedActivity to consume below.
        waitUntil { app.peekNextStartedActivity() != null }
        assertEquals(DocumentVerificationActivity::class.java.name, app.nextStartedActivity!!.component!!.className)
        val settings = WaveApplication.get().userSessionComponent!!.documentVerifyService().getDocumentSettings()
        // For business id "42", the stored reference would start with "scan-42-", followed by
        // whatever the service appends.
        assertTrue(settings.customerInternalReference.startsWith("scan-$id-"))
        assertEquals("CAN", settings.countryCode)
    }

    @Test
    fun withoutASessionOrABusinessTheScanIsRefused() {
        AppHarness.prepare()
        // Nothing is signed up yet, so the rejection carries the app's "cannot start without
        // session" string.
        val noSession = TestPromise().also { scanModule().scanDocument(scan, it) }.await()
        assertEquals(WaveApplication.context.getString(R.string.service_cannot_start_without_session), noSession.message)

        Session.signUp()
        // The user is signed up but no business was created or chosen. Only the rejection itself
        // is checked, not its message.
        val noBusiness = TestPromise().also { scanModule().scanDocument(scan, it) }.await()
        assertTrue(noBusiness.rejected)
    }
}
