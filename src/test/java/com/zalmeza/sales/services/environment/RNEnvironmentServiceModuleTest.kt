/*
 * Checks that, after AppHarness.prepare, RNEnvironmentService reports "dev" and an environment map
 * whose URLs match the harness backend's.
 */
package com.zalmeza.sales.services.environment

import com.facebook.react.bridge.ReadableMap
import com.zalmeza.sales.testing.AppHarness
import com.zalmeza.sales.testing.RNModules
import com.zalmeza.sales.testing.TestPromise
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RNEnvironmentServiceModuleTest {
    @Test
    fun theCurrentEnvironmentAndItsSettingsReachJavaScript() {
        // prepare returns the fake backend, whose base and Reef GraphQL URLs are what the DEV data
        // points at.
        val backend = AppHarness.prepare()
        val module = RNModules.get<RNEnvironmentServiceModule>("RNEnvironmentService")

        assertEquals("dev", TestPromise().also { module.getCurrentEnvironment(it) }.await().value)
        val data = TestPromise().also { module.getEnvironmentData(it) }.await().value as ReadableMap
        assertEquals("${backend.baseUrl}/", data.getString("DOMAIN_PREFIX"))
        assertEquals("${backend.reefGraphQlUrl}", data.getString("REEF_INTERNAL_GRAPHQL_URI"))
        // The map's size is pinned at 14, so adding or removing a key means updating this count.
        assertEquals(14, data.toHashMap().size)
    }
}
