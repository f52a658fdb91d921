/*
 * Checks the FeatureApp lookup table and its two flag readers: bundles are found by bundle path or
 * by app name, and isMainFeature and requiresAuthentication read string flags from the app's flag
 * map.
 */
package com.zalmeza.sales.rnFeature

import com.zalmeza.sales.rnFeature.FeatureApp.AppName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class FeatureAppTest {
    @Test
    fun bundlesAreFoundByPathAndCarryTheirFlags() {
        // The !! fails the test with a NullPointerException if the path lookup finds no bundle;
        // the payments bundle is expected to need sign-in without being the main feature.
        val payments = FeatureApp.findbyBundlePath(FeatureApp.PAYMENTS_MOBILE_BUNDLE_PATH)!!
        assertEquals(AppName.PAYMENTS_MOBILE, payments.appName)
        assertFalse(payments.isMainFeature())
        assertTrue(payments.requiresAuthentication())

        val login = FeatureApp.findbyAppName(AppName.LOGIN_MOBILE)!!
        assertFalse(login.requiresAuthentication())
        assertTrue(FeatureApp.findbyAppName(AppName.SALES_MOBILE)!!.isMainFeature())
        // An unregistered path yields null, not some fallback bundle.
        assertNull(FeatureApp.findbyBundlePath("assets://rnApps/unknown.jsbundle"))
    }

    @Test
    fun flagsNeedTheExactTextTrue() {
        // An app built with no flag map is not the main feature, and a flag written as "TRUE" in
        // upper case also reads as false, so only the exact text true turns a flag on.
        assertFalse(FeatureApp(AppName.LOCAL_DEV, FeatureApp.AppType.LOCAL_PACKAGER).isMainFeature())
        val upper = FeatureApp(AppName.WAVE_MONEY, FeatureApp.AppType.WEB_VIEW,
                mapOf(FeatureApp.IS_MAIN_FEATURE to "TRUE"))
        assertFalse(upper.isMainFeature())
        assertFalse(upper.requiresAuthentication())
    }
}
