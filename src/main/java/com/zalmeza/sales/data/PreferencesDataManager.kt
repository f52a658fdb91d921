/*
 * Declares keyed string storage operations, which PreferencesMapDataManager provides through
 * MapDataManager.
 */
package com.zalmeza.sales.data

interface PreferencesDataManager {
    fun putData(key: String, data: String?)

    fun getData(key: String): String?

    fun removeData(key: String)

    fun clear()
}
