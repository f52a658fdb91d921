/*
 * Tests TokenMigrationService moving a session from the oauth_store preferences into the app's
 * SecurityService. When a legacy access token is present, the session is copied with user id 0 and
 * the legacy file is emptied. When the access token is empty, nothing moves and the legacy file is
 * left as it was.
 */
package com.zalmeza.sales.services.auth

import android.content.Context
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.services.auth.model.UserAuthInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TokenMigrationServiceTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val legacy = context.getSharedPreferences("oauth_store", Context.MODE_PRIVATE)
    private val securityService = WaveApplication.get().appComponent.securityService()

    @Test
    fun aLegacySessionMovesIntoTheStoreAndLeavesTheLegacyOne() {
        legacy.edit().putString("access_token", "old-access").putString("refresh_token", "old-refresh")
            .putString("token_type", "Bearer").putString("scope", "read write").putInt("expires_in", 3600).commit()

        TokenMigrationService(context).migrateFromLegacy()

        // The legacy store holds no user id, so the migrated info carries 0, while the other
        // fields copy over one for one.
        assertEquals(UserAuthInfo(0, "old-access", "old-refresh", "Bearer", "read write", 3600),
            securityService.getCurrentSessionUserInfo())
        assertTrue(legacy.all.isEmpty())
    }

    @Test
    fun withoutALegacyAccessTokenNothingIsMigrated() {
        // An empty access token counts as none, so the legacy refresh token is left in place.
        legacy.edit().putString("access_token", "").putString("refresh_token", "old-refresh").commit()

        TokenMigrationService(context).migrateFromLegacy()

        assertNull(securityService.getCurrentSessionUserInfo())
        assertEquals("old-refresh", legacy.getString("refresh_token", null))
    }
}
