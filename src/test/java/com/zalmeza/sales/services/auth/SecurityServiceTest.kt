/*
 * Tests SecurityService over its shared preferences file. A stored UserAuthInfo reads back equal
 * from a new instance over the same file, and logout clears it. A store with only some keys
 * written counts as logged in but yields no session info.
 */
package com.zalmeza.sales.services.auth

import android.content.Context
import com.zalmeza.sales.services.auth.model.UserAuthInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SecurityServiceTest {
    private val preferences = RuntimeEnvironment.getApplication()
        .getSharedPreferences("WAVE_APP_PREFS_com.zalmeza.sales", Context.MODE_PRIVATE)
    private val service = SecurityService(preferences)

    @Test
    fun storesTheSessionReadsItBackAndForgetsItOnLogout() {
        val info = UserAuthInfo(1, "access", "refresh", "Bearer", "all", 3600)
        service.setUserAuthentication(info)

        // A fresh SecurityService over the same preferences reads the session back, so it survives
        // across instances.
        assertEquals(info, SecurityService(preferences).getCurrentSessionUserInfo())
        assertTrue(service.isUserLoggedIn())
        assertEquals("refresh", service.refreshToken())

        service.logout()
        assertFalse(service.isUserLoggedIn())
        assertNull(service.getCurrentSessionUserInfo())
        assertNull(service.accessToken())
    }

    @Test
    fun aSessionMissingAStringKeyIsNoSession() {
        // Only three string keys are written: isUserLoggedIn still answers true, while
        // getCurrentSessionUserInfo returns null for the incomplete session.
        preferences.edit().putString("KEY_ACCESS_TOKEN", "access").putString("KEY_REFRESH_TOKEN", "refresh")
            .putString("KEY_TOKEN_TYPE", "Bearer").commit()
        assertTrue(service.isUserLoggedIn())
        assertNull(service.getCurrentSessionUserInfo())
    }
}
