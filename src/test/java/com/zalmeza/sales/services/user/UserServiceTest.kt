/*
 * Signs a user up and reads the session's current user from the user service; its emails must be
 * exactly the signup address, marked as the default one, and no other.
 */
package com.zalmeza.sales.services.user

import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.testing.AppHarness
import com.zalmeza.sales.testing.Session
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserServiceTest {
    @Test
    fun theSessionsUserComesFromTheGraphQlQuery() {
        AppHarness.prepare()
        val email = Session.signUp()
        val user = WaveApplication.get().userSessionComponent!!.userService().current.blockingGet()
        assertEquals(listOf(email to true), user.emails()!!.map { it.email() to it.default_() })
    }
}
