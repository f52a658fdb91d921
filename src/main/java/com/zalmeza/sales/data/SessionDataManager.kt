/*
 * Declares the same keyed string operations, which SessionMapDataManager provides through
 * MapDataManager.
 */
package com.zalmeza.sales.data

interface SessionDataManager {
    fun putData(key: String, data: String?)

    fun getData(key: String): String?

    fun removeData(key: String)

    fun clear()
}
