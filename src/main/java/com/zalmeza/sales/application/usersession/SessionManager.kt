/*
 * Keeps the active user-session component and tells registered listeners when it is set or
 * cleared; the logged-in state is simply whether a component is held. Starting a session first
 * tags crash and error reporting with the user and business, then calls each listener in
 * registration order with the new component. Ending a session only calls onSessionEnded. Listeners
 * are held strongly until they are removed.
 */
package com.zalmeza.sales.application.usersession

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zalmeza.sales.privateGQL.UserQuery
import com.zalmeza.sales.services.business.models.Business
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.sentry.Sentry
import io.sentry.protocol.User

/**
 * Holds the current user session component and notifies
 * listeners when a session starts or ends.
 */
class SessionManager {

    var sessionComponent: UserSessionComponent? = null
        private set

    val isUserLoggedIn: Boolean
        get() = sessionComponent != null

    private val listeners = ArrayList<UserSessionListener>()

    /**
     * Set the user session and notify listeners that it started.
     */
    fun setSession(component: UserSessionComponent) {
        sessionComponent = component
        notifySessionStarted(component)
    }

    /**
     * Clear the session and notify listeners that it ended.
     */
    fun clearSession() {
        sessionComponent = null
        notifySessionEnded()
    }

    /**
     * Add session callback listener if it is not registered yet
     */
    fun addListener(listener: UserSessionListener) {
        // Duplicates are ignored, so a listener registered twice is still notified once, and one
        // removeListener call unregisters it.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * Remove session callback listener
     */
    fun removeListener(listener: UserSessionListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)

        }
    }

    protected fun notifySessionStarted(component: UserSessionComponent) {
        // Reporting setup runs before the listeners and does not wait: it only subscribes to the
        // user and business lookups, so the identity is applied whenever both arrive.
        configureCrashlytics(component)

        listeners.forEach {
            it.onSessionStarted(component)
        }
    }

    private fun configureCrashlytics(component: UserSessionComponent) {
        // Setup crashlytics
        val businessService = component.businessService()
        val userService = component.userService()
        val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
        val b = businessService.getCurrent()
        val u = userService.current

        // zip emits only once both lookups succeed; if either fails, the empty error callback
        // drops the failure and no identity is set.
        Single.zip(b, u, BiFunction<Business, UserQuery.User, Unit> { t1: Business, t2: UserQuery.User ->

            t2.id()?.let {
                firebaseCrashlytics.setUserId(it)
            }

            val identityMap = mutableMapOf<String, String>()
            identityMap.put("businessId", t1.identifier)

            val identity = User()
            identity.id = t2.id()
            identity.others = (identityMap)

            // Update the sentry identity
            Sentry.setUser(identity)
            firebaseCrashlytics.setCustomKey(
                CRASHLYTICS_KEY_IDENTITY_BUSINESS_ID,
                t1.identifier
            )
            // Joins the user id and business identifier with a double dash, so user 42 and
            // business B7 give 42--B7; a null user id yields null--B7.
            firebaseCrashlytics.setCustomKey(
                CRASHLYTICS_KEY_AMPLITUDE_USER_ID,
                t2.id() + "--" + t1.identifier
            )
        }).subscribe({ }, { })
    }

    protected fun notifySessionEnded() {
        listeners.forEach {
            it.onSessionEnded()
        }
    }

    interface UserSessionListener {

        fun onSessionStarted(component: UserSessionComponent)

        fun onSessionEnded()

    }

    companion object {
        val TAG = SessionManager::class.java.name

        const val CRASHLYTICS_KEY_IDENTITY_BUSINESS_ID = "IDENTITY_BUSINESS_ID"
        const val CRASHLYTICS_KEY_AMPLITUDE_USER_ID = "AMPLITUDE_USER_ID"
    }

}
