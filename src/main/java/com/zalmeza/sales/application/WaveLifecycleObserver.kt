/*
 * Relays lifecycle start and stop events to keyed listeners, and on each stop records the time the
 * app went to background as a UTC-formatted string in shared preferences. The @OnLifecycleEvent
 * methods fire only after a lifecycle owner registers this observer. Listeners are added and
 * removed by string key, so reusing a key replaces the earlier listener. On ON_STOP the timestamp
 * is written before listeners are notified. The value persists across restarts in the same
 * preferences store, and callers can parse it back with getBackgroundDateFormatter.
 */
package com.zalmeza.sales.application

import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.zalmeza.sales.application.application.AppModule
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.TimeZone
import javax.inject.Inject
import javax.inject.Named

/**
 * Class that provides insight into Android lifecycle events, notifying any
 * listeners as to the app's current state.
 */
class WaveLifecycleObserver @Inject constructor(
    @Named(AppModule.NAME_PERMANENT_SHARED_PREFERENCE)
    private val sharedPreferences: SharedPreferences
) : LifecycleObserver {

    /**
     * Values may be null, and null entries are skipped at dispatch. HashMap order is unspecified,
     * so listeners are called in no set order. Adding or removing a listener from inside a
     * callback would make the iteration below throw ConcurrentModificationException.
     */
    var listeners: MutableMap<String, LifeCycleEventListener?> = HashMap()

    /**
     * A second add with the same key drops the first listener.
     */
    fun addListener(key: String, listener: LifeCycleEventListener) {
        listeners[key] = listener
    }

    /**
     * An unknown key returns early without touching the map.
     */
    fun removeListener(key: String) {
        if (!listeners.containsKey(key)) {
            return
        }
        listeners.remove(key)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    @Throws(ParseException::class)
    fun onMoveToForeground() {
        Log.d(TAG, "App returning to foreground…")
        for ((_, value) in listeners) {
            value?.onMoveToForeground()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        // The timestamp is saved first, so listeners notified below can already read it through
        // lastBackgroundingTime.
        persistBackgroundingTime()
        for ((_, value) in listeners) {
            value?.onMoveToBackground()
        }
        Log.d(TAG, "App moving to background…")
    }

    /**
     * Sets a value in [sharedPreferences] of the current time, formatted in
     * UTC, which [lastBackgroundingTime] returns.
     */
    private fun persistBackgroundingTime() {
        val today = Calendar.getInstance()
        // The formatter pins the zone to UTC, so a stop at 14:30 local time in UTC+2 is stored as
        // "… 12:30:00 +0000".
        val dateStr = getBackgroundDateFormatter().format(today.time)
        Log.d(TAG, dateStr)
        // apply() writes to disk asynchronously but updates the in-memory preferences at once.
        sharedPreferences.edit().putString(BACKGROUNDING_DATE_STRING_KEY, dateStr).apply()
    }

    /**
     * Returns null until an ON_STOP has been recorded in this preferences file.
     */
    fun lastBackgroundingTime(): String? {
        return sharedPreferences.getString(BACKGROUNDING_DATE_STRING_KEY, null)
    }

    /**
     * Both methods have empty defaults, so implementers override only the events they need.
     */
    interface LifeCycleEventListener {
        @Throws(ParseException::class)
        fun onMoveToForeground() {}
        fun onMoveToBackground() {}
    }

    companion object {
        const val BACKGROUNDING_DATE_STRING_KEY = "BACKGROUNDING_DATE_STRING_KEY"
        val TAG = WaveLifecycleObserver::class.simpleName

        /**
         * Returns a new formatter on each call, so no SimpleDateFormat instance (not thread-safe)
         * is shared. The Z field prints the offset, which is +0000 given the UTC zone.
         */
        fun getBackgroundDateFormatter(): SimpleDateFormat =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z").apply {
                this.timeZone = TimeZone.getTimeZone("UTC")
            }

    }
}
