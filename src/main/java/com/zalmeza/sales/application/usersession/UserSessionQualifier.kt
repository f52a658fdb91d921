/*
 * Dagger qualifier that tags the session's Retrofit and OkHttpClient bindings.
 */
package com.zalmeza.sales.application.usersession

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class UserSessionQualifier
