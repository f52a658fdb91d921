package com.zalmeza.sales.data

import android.content.Context
import android.content.SharedPreferences

/**
 * Data manager that just retrieves a SharedPreferences using the given context and prefs key
 */
class PreferencesMapDataManager(
        private val context: Context,
        private val prefsKey: String,
        private val privacyMode: Int = Context.MODE_PRIVATE) : MapDataManager(), PreferencesDataManager {
    companion object {
        val TAG = PreferencesMapDataManager::class.java.name
    }

    /**
     * This is called on first access and again after clear(). The same prefsKey always opens the
     * same file.
     */
    override fun createDataStore(): SharedPreferences {
        return context.getSharedPreferences(prefsKey, privacyMode)
    }
}
