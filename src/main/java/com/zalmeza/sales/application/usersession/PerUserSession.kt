package com.zalmeza.sales.application.usersession

import javax.inject.Scope

/**
 * Scope of instances that depend on the user session.
 * It is not guaranteed that an object with PerUserSession scope will have only one instance
 * throughout the application lifetime; the object can be recreated by logging in and logging out of the app.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PerUserSession
