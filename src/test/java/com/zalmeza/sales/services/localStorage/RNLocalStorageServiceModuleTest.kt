/*
 * Round-trips a key through RNLocalStorageService. A cleared key and a key never set both read
 * back as an empty string.
 */
package com.zalmeza.sales.services.localStorage

import com.zalmeza.sales.testing.AppHarness
import com.zalmeza.sales.testing.RNModules
import com.zalmeza.sales.testing.TestPromise
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RNLocalStorageServiceModuleTest {
    @Test
    fun setGetAndClearAValue() {
        AppHarness.prepare()
        val module = RNModules.get<RNLocalStorageServiceModule>("RNLocalStorageService")
        // Only reads take a promise; set and clear are called without one.
        fun read(key: String) = TestPromise().also { module.getLocalStorage(key, it) }.await().value

        module.setLocalStorage("lastTab", "invoices")
        assertEquals("invoices", read("lastTab"))
        module.clearLocalStorage("lastTab")
        assertEquals("", read("lastTab"))
        assertEquals("", read("neverSet"))
    }
}
