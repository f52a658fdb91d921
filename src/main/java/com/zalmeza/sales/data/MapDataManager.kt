/*
 * Stores nullable strings by key in a SharedPreferences that a subclass builds through
 * createDataStore, opened lazily on first use of dataStore; writes and removals commit with apply.
 */
package com.zalmeza.sales.data

import android.content.SharedPreferences

/**
 * Generic data manager
 */
abstract class MapDataManager {

  companion object {
    val TAG = MapDataManager::class.java.name
  }

  protected var dataStore: SharedPreferences? = null
    get() {
      if (field == null) {
        field = createDataStore()
      }
      return field
    }
    set(value) {
      field = value
    }

  /**
   * Return the SharedPreferences instance to be used by this session
   */
  protected abstract fun createDataStore(): SharedPreferences

  fun putData(key: String, data: String?) {
    dataStore?.edit()?.putString(key, data)?.apply()
  }

  fun getData(key: String): String? {
    return dataStore?.getString(key, null)
  }

  fun removeData(key: String) {
    dataStore?.edit()?.remove(key)?.apply()
  }

  fun clear() {
    // Drops only the cached instance; stored keys stay on disk, and the next access opens the
    // store again.
    this.dataStore = null
  }
}
