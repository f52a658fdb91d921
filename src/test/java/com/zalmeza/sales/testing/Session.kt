package com.zalmeza.sales.testing

import android.app.Activity
import com.facebook.react.bridge.ReactApplicationContext
import com.zalmeza.sales.services.auth.RNAuthServiceModule
import org.junit.Assert.assertFalse
import org.robolectric.RuntimeEnvironment
import java.util.UUID

/** A user signed up on the backend stand-in the way the login feature does it, through RNAuthService. */
object Session {
    const val PASSWORD = "secret-1"

    fun signUp(email: String = "user-${UUID.randomUUID()}@example.com"): String {
        val promise = TestPromise().also { RNModules.get<RNAuthServiceModule>("RNAuthService").signUp(email, PASSWORD, it) }.await()
        assertFalse("sign-up failed: ${promise.message}", promise.rejected)
        return email
    }

    /** A React context whose current activity is [activity], as React Native hands it to the modules. */
    fun reactContext(activity: Activity) = ReactApplicationContext(RuntimeEnvironment.getApplication()).apply {
        onHostResume(activity)
    }
}

/** Runs the main looper until [condition] holds, for work that other threads hand back to it. */
fun awaitUntil(seconds: Long = 10, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (!condition() && System.currentTimeMillis() < end) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    org.junit.Assert.assertTrue("timed out waiting", condition())
}
