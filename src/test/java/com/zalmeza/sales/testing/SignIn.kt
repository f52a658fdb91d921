package com.zalmeza.sales.testing

import com.zalmeza.sales.services.auth.RNAuthServiceModule
import java.util.UUID

/** A signed-in session, made as the login feature makes one: a sign-up through RNAuthService. */
object SignIn {
    fun newUser(): String {
        val email = "user-${UUID.randomUUID()}@example.com"
        val promise = TestPromise().also { RNModules.get<RNAuthServiceModule>("RNAuthService").signUp(email, "secret-pass", it) }.await()
        check(!promise.rejected) { "sign-up failed: ${promise.message}" }
        return email
    }
}
