package com.zalmeza.sales.testing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.time.Duration

/** Drives a screen that the app started, as a device shows it and lets its time pass. */
object Screens {
    /**
     * Runs the activity of [intent] through its lifecycle to a shown window. Robolectric leaves the
     * window marked hidden from the app (where a device's window manager says it is visible), so
     * views in it never count as shown and animations in it never run.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> open(intent: Intent): T {
        val type = Class.forName(intent.component!!.className) as Class<T>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        ReflectionHelpers.callInstanceMethod<Any>(activity.window.decorView.viewRootImpl, "dispatchAppVisibility",
            ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** Lets the main looper's clock run in steps, with background work going on between, until [done]. */
    fun runUntil(limit: Duration = Duration.ofSeconds(60), done: () -> Boolean): Boolean {
        var elapsed = Duration.ZERO
        while (!done() && elapsed < limit) {
            shadowOf(Looper.getMainLooper()).idleFor(STEP)
            elapsed += STEP
            Thread.sleep(10)
        }
        return done()
    }

    private val STEP = Duration.ofMillis(200)
}
