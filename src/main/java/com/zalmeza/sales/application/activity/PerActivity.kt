package com.zalmeza.sales.application.activity

import javax.inject.Scope

/**
 * Dagger 2 defined scope for Android Activity components. Introduces a single
 * instance lifetime, matched to the Activity life-cycle.
 */
@Scope
annotation class PerActivity
