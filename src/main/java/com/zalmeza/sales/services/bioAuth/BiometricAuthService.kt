package com.zalmeza.sales.services.bioAuth

import androidx.lifecycle.Lifecycle

import com.zalmeza.sales.ui.base.BaseActivity
import com.zalmeza.sales.ui.bioAuth.BiometricViewModel

import java.text.ParseException

/**
 * Interface for managing bioAuth
 */
interface BiometricAuthService {
    /**
     * Initializes bioAuth service.
     */
    fun start(activity: BaseActivity, lifecycle: Lifecycle)

    /**
     * Stops bioAuth service.
     */
    fun stop()

    /**
     * Clears bioAuth service.
     */
    fun clear()

    /**
     * Called when the observed lifecycle pauses.
     */
    fun pause()

    /**
     * Called when the observed lifecycle resumes.
     */
    @Throws(ParseException::class)
    fun resume()

    /**
     * returns current bioAuthViewModel
     */
    fun getViewModel(): BiometricViewModel
}
