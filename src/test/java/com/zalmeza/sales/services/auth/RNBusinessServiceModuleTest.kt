/*
 * Exercises RNBusinessServiceModule for a freshly signed-up user: creating businesses, listing
 * them, reading and choosing the current one, and uploading a logo. business() and logo() build
 * the maps passed in, and each result comes back through a TestPromise that settles before the
 * next step runs.
 */
package com.zalmeza.sales.services.auth

import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.testing.AppHarness
import com.zalmeza.sales.testing.RNModules
import com.zalmeza.sales.testing.Session
import com.zalmeza.sales.testing.ShadowWritableNativeMap
import com.zalmeza.sales.testing.TestPromise
import java.io.File
import java.net.URL
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RNBusinessServiceModuleTest {
    private lateinit var module: RNBusinessServiceModule

    @Before
    fun setUp() {
        AppHarness.prepare()
        Session.signUp()
        module = RNModules.get("RNBusinessService")
    }

    /**
     * Blocks until the promise settles, so created businesses exist before they are listed or
     * chosen.
     */
    private fun call(method: (TestPromise) -> Unit) = TestPromise().also(method).await()

    private fun logo(bytes: ByteArray) = JavaOnlyMap.of("uri", "file://" + File.createTempFile("logo", ".png").apply { writeBytes(bytes) }.path, "name", "logo.png")

    @Test
    fun createListChooseAndSetLogo() {
        val shop = call { module.create(business("Corner Shop", "CA", "CAD"), it) }.value as ReadableMap
        assertEquals(true, call { module.createPersonalBusiness("USD", it) }.value)
        val listed = call { module.list(JavaOnlyMap(), it) }.value as ReadableArray
        // The list comes back in creation order, and the personal business is named Personal.
        assertEquals(listOf("Corner Shop", "Personal"), (0 until listed.size()).map { listed.getMap(it)!!.getString("company_name") })

        val personalId = listed.getMap(1)!!.getString("id")!!
        // The first business is the default one, once the session's list has caught up with it.
        WaveApplication.get().userSessionComponent!!.businessService().observeAll().filter { it.isNotEmpty() }.timeout(5, TimeUnit.SECONDS).blockingFirst()
        assertEquals(shop.getString("id"), (call { module.getCurrentBusiness(it) }.value as ReadableMap).getString("id"))
        // Choosing the personal business resolves true, and getCurrentBusiness then returns it.
        assertEquals(true, call { module.setCurrentBusiness(personalId, it) }.value)
        assertEquals(personalId, (call { module.getCurrentBusiness(it) }.value as ReadableMap).getString("id"))

        val image = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 1, 2, 3)
        // setLogo resolves with a native map, read through the shadow, and its logo URL must serve
        // back exactly the bytes that were written.
        val url = ShadowWritableNativeMap.entries(call { module.setLogo(personalId, logo(image), it) }.value).getString("logo")!!
        assertArrayEquals(image, URL(url).readBytes())
    }

    @Test
    fun anOversizedLogoIsRejectedWithTheAppsOwnMessage() {
        val shop = call { module.create(business("Corner Shop", "US", "USD"), it) }.value as ReadableMap
        // 6 * 1024 * 1024 is 6,291,456 zero bytes, which setLogo rejects with the
        // upload_logo_image_too_big string.
        val promise = call { module.setLogo(shop.getString("id")!!, logo(ByteArray(6 * 1024 * 1024)), it) }
        assertTrue(promise.rejected)
        assertEquals(WaveApplication.getString(R.string.upload_logo_image_too_big), promise.message)
    }

    @Test
    fun choosingABusinessTheServerDoesNotKnowIsRejected() {
        // An id the backend has no business for rejects the promise.
        assertTrue(call { module.setCurrentBusiness("no-such-business", it) }.rejected)
    }

    companion object {
        /**
         * Builds the create request with a fixed group, type and organization type, varying only
         * the name, country and currency.
         */
        fun business(name: String, country: String, currency: String) = JavaOnlyMap.of(
            "businessGroup", "retail", "businessType", "shop", "organizationType", "sole_proprietor",
            "companyName", name, "countryCode", country, "currencyCode", currency)
    }
}
