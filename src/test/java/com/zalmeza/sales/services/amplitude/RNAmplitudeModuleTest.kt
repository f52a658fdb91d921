package com.zalmeza.sales.services.amplitude

import android.database.sqlite.SQLiteOpenHelper
import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import com.facebook.react.bridge.JavaOnlyMap
import com.zalmeza.sales.testing.AppHarness
import com.zalmeza.sales.testing.RNModules
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What the Amplitude client is handed: the events it queues in its own store, before any upload. */
@RunWith(RobolectricTestRunner::class)
class RNAmplitudeModuleTest {
    private fun queued(): List<JSONObject> {
        val field = AmplitudeClient::class.java.getDeclaredField("dbHelper").apply { isAccessible = true }
        val store = field.get(Amplitude.getInstance()) as SQLiteOpenHelper
        // The client's own store methods lock it and close the database after each use.
        return synchronized(store) {
            store.readableDatabase.rawQuery("SELECT event FROM events ORDER BY id", null).use { cursor ->
                generateSequence { if (cursor.moveToNext()) JSONObject(cursor.getString(0)) else null }.toList()
            }
        }
    }

    /** The client logs on its own thread: wait until the queue holds [count] more events than [before]. */
    private fun queuedAfter(before: Int, count: Int): List<JSONObject> {
        val end = System.currentTimeMillis() + 10_000
        while (queued().size < before + count && System.currentTimeMillis() < end) Thread.sleep(10)
        return queued().drop(before)
    }

    @Test
    fun eventsFromJavaScriptReachTheClientWithTheFlavourPrefix() {
        AppHarness.prepare()
        val service = RNModules.get<RNAmplitudeModule>("RNAmplitudeService")
        val library = RNModules.get<com.zalmeza.react.amplitude.RNAmplitudeModule>("RNAmplitude")
        val before = queuedAfter(0, 0).size

        service.logEvent("invoice/sent", JavaOnlyMap.of("count", 2.0, "ratio", Double.NaN))
        service.logEvent("invoice/sent", JavaOnlyMap.of("count", 2.0))
        library.logEvent("raw-event", JavaOnlyMap.of("plan", "pro"))

        val events = queuedAfter(before, 2)
        assertEquals(listOf("w/mob/sal/invoice/sent", "raw-event"), events.map { it.getString("event_type") })
        assertEquals(2.0, events[0].getJSONObject("event_properties").getDouble("count"), 0.0)
        assertEquals("pro", events[1].getJSONObject("event_properties").getString("plan"))
    }
}
