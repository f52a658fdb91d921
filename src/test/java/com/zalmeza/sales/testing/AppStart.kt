package com.zalmeza.sales.testing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as the launcher does (WaveApplication.onCreate has run already): the launch
 * intent's activity through its lifecycle, then each activity it starts in turn.
 */
object AppStart {
    fun fromLauncher(maxScreens: Int = 5): List<Activity> {
        val app = RuntimeEnvironment.getApplication()
        return follow(app.packageManager.getLaunchIntentForPackage(app.packageName)!!, maxScreens)
    }

    fun follow(intent: Intent, maxScreens: Int = 5): List<Activity> {
        val screens = mutableListOf<Activity>()
        var next: Intent? = intent
        while (next != null && screens.size < maxScreens) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, next).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            screens += activity
            next = shadowOf(activity).nextStartedActivity
        }
        return screens
    }
}
