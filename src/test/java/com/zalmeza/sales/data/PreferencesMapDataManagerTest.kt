/*
 * Checks that removeData and a null putData both leave a key without a value, and that clear
 * doesn't drop stored entries. Values persist under the file name: a new manager on "TEST_PREFS"
 * reads them, while one on "OTHER_PREFS" doesn't.
 */
package com.zalmeza.sales.data

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferencesMapDataManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun storesRemovesAndKeepsValuesAcrossClear() {
        val manager = PreferencesMapDataManager(context, "TEST_PREFS")
        manager.putData("a", "1")
        manager.putData("b", "2")
        manager.removeData("a")
        // Putting null acts like removeData.
        manager.putData("b", null)
        manager.putData("c", "3")
        assertNull(manager.getData("a"))
        assertNull(manager.getData("b"))

        manager.clear()
        assertEquals("3", manager.getData("c"))
        assertEquals("3", PreferencesMapDataManager(context, "TEST_PREFS").getData("c"))
        assertNull(PreferencesMapDataManager(context, "OTHER_PREFS").getData("c"))
    }
}
