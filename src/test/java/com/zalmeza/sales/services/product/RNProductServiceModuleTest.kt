/*
 * Signs a new user up, creates a business through RNBusinessService and makes it current, then
 * stores 51 products for it directly through the session's product service. It then calls
 * RNProductService.list as JavaScript would, one page at a time, with a context whose host has
 * resumed an activity. The checks fix the page size at 50: page 1 holds 50 of the 51 with hasNext
 * true, and page 2 holds only the last one with hasNext false.
 */
package com.zalmeza.sales.services.product

import androidx.appcompat.app.AppCompatActivity
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReadableMap
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.services.auth.RNBusinessServiceModule
import com.zalmeza.sales.services.auth.RNBusinessServiceModuleTest.Companion.business
import com.zalmeza.sales.services.product.models.Product
import com.zalmeza.sales.testing.AppHarness
import com.zalmeza.sales.testing.RNModules
import com.zalmeza.sales.testing.Session
import com.zalmeza.sales.testing.TestPromise
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RNProductServiceModuleTest {
    @Test
    fun listsTheCurrentBusinessesProductsPageByPage() {
        AppHarness.prepare()
        Session.signUp()
        val businesses = RNModules.get<RNBusinessServiceModule>("RNBusinessService")
        val shop = TestPromise().also { businesses.create(business("Shop", "CA", "CAD"), it) }.await().value as ReadableMap
        // await() runs the main looper until the promise settles, so the shop is current before
        // any product is created or listed.
        TestPromise().also { businesses.setCurrentBusiness(shop.getString("id")!!, it) }.await()
        val products = WaveApplication.get().userSessionComponent!!.productService()
        // blockingGet makes all 51 exist before listing starts; the names run from "Item 0" to
        // "Item 50".
        repeat(51) { products.create(shop.getString("id")!!, Product(0, "", "Item $it", 2.5, null, true, false, null, null, true, emptyList(), "", "")).blockingGet() }

        // onHostResume gives the context a current activity, as the app's host has when JavaScript
        // calls a module.
        val context = RNModules.context().apply { onHostResume(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()) }
        val module = RNModules.get<RNProductServiceModule>("RNProductService", context)
        fun page(number: Int) = TestPromise().also { module.list(JavaOnlyMap.of("page", number), it) }.await().value as ReadableMap
        val first = page(1)
        assertEquals(51, first.getInt("totalCount"))
        assertEquals(50, first.getArray("data")!!.size())
        assertTrue(first.getBoolean("hasNext"))
        val second = page(2)
        assertEquals(1, second.getArray("data")!!.size())
        // 51 products at 50 a page leave only the 51st, "Item 50", for page 2, which shows the
        // listing keeps creation order.
        assertEquals("Item 50", second.getArray("data")!!.getMap(0)!!.getString("name"))
        assertFalse(second.getBoolean("hasNext"))
    }
}
