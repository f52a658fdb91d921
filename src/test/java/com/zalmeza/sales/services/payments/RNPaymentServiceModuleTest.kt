/*
 * Tests getPaymentCDEFormURL. With a session and a current business, it resolves to the backend's
 * payment-form URL carrying a display type, a publishable id built from the business id, and a
 * provider. Without a session it rejects.
 */
package com.zalmeza.sales.services.payments

import com.facebook.react.bridge.ReadableMap
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.services.auth.RNBusinessServiceModule
import com.zalmeza.sales.services.auth.RNBusinessServiceModuleTest.Companion.business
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
class RNPaymentServiceModuleTest {
    @Test
    fun buildsTheFormUrlForTheCurrentBusinessesProvider() {
        val backend = AppHarness.prepare()
        Session.signUp()
        val businesses = RNModules.get<RNBusinessServiceModule>("RNBusinessService")
        // business(...) from RNBusinessServiceModuleTest builds the creation map. The resolved map
        // carries the new business's id.
        val shop = TestPromise().also { businesses.create(business("Shop", "US", "USD"), it) }.await().value as ReadableMap
        TestPromise().also { businesses.setCurrentBusiness(shop.getString("id")!!, it) }.await()
        // Blocks until the session's application service has produced its value, before the form
        // URL is built.
        WaveApplication.get().userSessionComponent!!.applicationService().get().blockingGet()

        val module = RNModules.get<RNPaymentServiceModule>("RNPaymentService")
        // For business id "7", the URL ends in publishableID=paypage-7&provider=pay_page.
        assertEquals("${backend.baseUrl}/forms/payment/?displayType=invoice_mobile_android&publishableID=paypage-${shop.getString("id")}&provider=pay_page",
            TestPromise().also { module.getPaymentCDEFormURL(it) }.await().value)
    }

    @Test
    fun withoutASessionTheFormUrlIsRejected() {
        AppHarness.prepare()
        val module = RNModules.get<RNPaymentServiceModule>("RNPaymentService")
        assertTrue(TestPromise().also { module.getPaymentCDEFormURL(it) }.await().rejected)
    }
}
