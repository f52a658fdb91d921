/*
 * Keeps keyed strings in a SharedPreferences file picked by the signed-in user. As a session
 * listener, it takes the session's UserService when a session starts and reopens the store under
 * that user's file. When the session ends, it drops the cached store. Before any session, the
 * store uses the file without a user suffix.
 */
package com.zalmeza.sales.data

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import com.zalmeza.sales.application.usersession.SessionManager
import com.zalmeza.sales.application.usersession.UserSessionComponent
import com.zalmeza.sales.services.user.UserService

/**
 * Manages reading/writing data for a given user session
 */
class SessionMapDataManager(private val context: Context) : MapDataManager(), SessionDataManager, SessionManager.UserSessionListener {
    companion object {
        val TAG = SessionMapDataManager::class.java.name
        const val USER_PREFS = "WAVE_USER_PREFS_"
    }

    /**
     * Set only in onSessionStarted; createDataStore checks isInitialized before reading it.
     */
    internal lateinit var userService: UserService

    override fun createDataStore(): SharedPreferences {
        // With user id 42 the file is WAVE_USER_PREFS_com.zalmeza.sales_42. With no user, the
        // name carries no id suffix.
        val ext = if (::userService.isInitialized) userService.user?.let { "_${it.id()}" } ?: "" else ""
        return if (ext.isEmpty()) {
            Log.w(TAG, "SessionDataManager is being used before session is instantiated.")
            context.getSharedPreferences(USER_PREFS + "com.zalmeza.sales" + ext, Context.MODE_PRIVATE)
        } else {
            context.getSharedPreferences(USER_PREFS + "com.zalmeza.sales" + ext, Context.MODE_PRIVATE)
        }
    }

    override fun onSessionStarted(component: UserSessionComponent) {
        userService = component.userService()
        // Replaces any store opened before the session, so later reads and writes use this user's
        // file.
        dataStore = createDataStore()
    }

    override fun onSessionEnded() {
        this.clear()
    }
}
