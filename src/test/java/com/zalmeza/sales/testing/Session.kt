package com.zalmeza.sales.testing

import android.app.Activity
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.zalmeza.sales.services.auth.RNAuthServiceModule
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** A session as the app starts one: a new user signs up through RNAuthService. */
object Session {
    const val PASSWORD = "correct horse"

    /** Signs a new user up and returns their email. */
    fun signUp(email: String = "user${System.nanoTime()}@example.com"): String {
        val promise = TestPromise().also { RNModules.get<RNAuthServiceModule>("RNAuthService").signUp(email, PASSWORD, it) }.await()
        assertFalse(promise.message, promise.rejected)
        return email
    }

    /** A React context whose current activity is [activity], as React Native hands it to the modules. */
    fun reactContext(activity: Activity) = ReactApplicationContext(RuntimeEnvironment.getApplication()).apply {
        onHostResume(activity)
    }
}

/** The tokens a sign-in resolves with. */
val TestPromise.accessToken: String? get() = (value as ReadableMap).getString("accessToken")

/** Runs the main looper until [condition] holds, as the app's background work settles. */
fun waitUntil(seconds: Long = 30, message: String = "the condition did not come true", condition: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (!condition() && System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(5)
    }
    assertTrue(message, condition())
}
