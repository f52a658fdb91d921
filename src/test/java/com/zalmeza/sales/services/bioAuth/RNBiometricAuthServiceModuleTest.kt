/*
 * Checks RNBiometricAuthServiceModule on a device without fingerprints: the biometry type is none
 * and the setting starts disabled, while setBiometryEnabled(true) resolves true and is then
 * reported back as enabled.
 */
package com.zalmeza.sales.services.bioAuth

import com.zalmeza.sales.testing.AppHarness
import com.zalmeza.sales.testing.RNModules
import com.zalmeza.sales.testing.TestPromise
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RNBiometricAuthServiceModuleTest {
    @Test
    fun aDeviceWithoutFingerprintsStartsDisabledAndKeepsTheSettingJavaScriptGives() {
        AppHarness.prepare()
        val module = RNModules.get<RNBiometricAuthServiceModule>("RNBiometricAuthService")
        // Reads the current setting as the string the module resolves with.
        fun enabled() = TestPromise().also { module.getBiometryEnabled(it) }.await().value

        assertEquals("none", TestPromise().also { module.getBiometryType(it) }.await().value)
        assertEquals("disabled", enabled())
        assertEquals(true, TestPromise().also { module.setBiometryEnabled(true, it) }.await().value)
        assertEquals("enabled", enabled())
    }
}
