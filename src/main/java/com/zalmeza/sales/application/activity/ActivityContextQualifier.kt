package com.zalmeza.sales.application.activity

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Simple object representing a reusable qualifier for injecting Android
 * activity contexts.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityContextQualifier
