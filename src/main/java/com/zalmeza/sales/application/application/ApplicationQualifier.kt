package com.zalmeza.sales.application.application

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Simple object representing a reusable qualifier for injecting Android app
 * contexts. Declared at the app level.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ApplicationQualifier
