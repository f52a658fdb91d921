package com.zalmeza.sales.testing

import com.facebook.react.bridge.ReactApplicationContext
import com.zalmeza.sales.services.auth.RNAuthServiceModule
import java.util.UUID

/** A signed-in user, made as the login bundle makes one: RNAuthService.signUp with a new email. */
object Session {
    fun signUp(context: ReactApplicationContext) {
        val auth = RNModules.get<RNAuthServiceModule>("RNAuthService", context)
        val promise = TestPromise().also { auth.signUp("${UUID.randomUUID()}@example.com", "secret", it) }.await()
        check(!promise.rejected) { "sign-up failed: ${promise.message}" }
    }
}
