/*
 * Gates the session behind biometric login. `start` builds one result handler per initialization
 * and, unless biometry is disabled, registers this object on the given lifecycle. From then on,
 * `pause` starts the view model's expiration timer, and `resume` re-adds the auth dialog fragment
 * whenever the view model reports that authentication is due. `start` must run before any
 * lifecycle callbacks, because the lateinit fields are only set there. `clear` detaches the
 * handler and resets both flags, so the next `start` initializes again.
 */
package com.zalmeza.sales.services.bioAuth

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.ui.base.BaseActivity
import com.zalmeza.sales.ui.bioAuth.BiometricAuthSettingsFragment
import com.zalmeza.sales.ui.bioAuth.BiometricViewModel
import com.zalmeza.sales.ui.dialog.bioAuth.BiometricAuthDialogFragment

import java.text.ParseException

import javax.inject.Singleton

/**
 * Manages user fingerprint authentication during the session
 */
@Singleton
class BiometricAuthServiceImpl(context: Context) : LifecycleObserver, BiometricAuthService, BioAuthResultHandler.BioAuthenticationListener  {
    /**
     * Built once in init and shared with the React Native module through `getViewModel`.
     */
    private val bioAuthViewModel : BiometricViewModel
    private lateinit var bioAuthLifeCycle: Lifecycle
    private var serviceStarted: Boolean = false
    /**
     * Set only when the device passes `hasMinSupport`, so an unsupported device leaves every later
     * step a no-op.
     */
    private var serviceInitialized: Boolean = false
    private lateinit var baseActivity: BaseActivity
    private lateinit var bioAuthFragment: BiometricAuthDialogFragment
    private var resultHandler: BioAuthResultHandler? = null


    /**
     * Creates a new instance of viewmodel to handle bioAuth.
     */
    init{
        val application = WaveApplication.get()
        val amplitudeService = application.appComponent.amplitudeService()
        val sessionDataManager = application.appComponent.sessionDataManager()

        bioAuthViewModel = BiometricViewModel(
            sessionDataManager,
            BiometricSupportImpl(context),
            amplitudeService
        )
    }

    /**
     * A repeated call after initialization reuses the existing handler and fragment, and only
     * re-checks the enabled setting.
     */
    override fun start(activity: BaseActivity, lifecycle: Lifecycle) {
        //BioAuth flow
        if (!serviceInitialized && bioAuthViewModel.biomtricSupport.hasMinSupport() ) {
            baseActivity = activity
            resultHandler = BioAuthResultHandler(baseActivity)
            resultHandler?.authenticationListener = this
            bioAuthViewModel.addListener(resultHandler!!)
            bioAuthFragment = BiometricAuthDialogFragment.newInstance() as BiometricAuthDialogFragment
            serviceInitialized = true
        }

        if(serviceInitialized) {
            // enable/disable Biometrics config is set and enabled or dialog need initialization
            if (bioAuthViewModel.biometryEnabled != BiometricViewModel.EnabledConfigType.DISABLED) {
                bioAuthLifeCycle = lifecycle
                bioAuthLifeCycle.addObserver(this)
                serviceStarted = true
                // Use should setup biometric settings on first time run
                if(bioAuthViewModel.biometryEnabled == BiometricViewModel.EnabledConfigType.NOT_CONFIGURED) {
                    // On first run the settings fragment is pushed with back disabled; the handler
                    // re-enables back when it pops that fragment.
                    baseActivity.disableBackButton = true
                    baseActivity.addFragment(
                        BiometricAuthSettingsFragment.newInstance(),
                        BiometricAuthSettingsFragment.fragmentName,
                        R.id.container_main
                    )
                }
            }
        }
    }

    override fun stop() {
        if(serviceStarted) {
            // Only detaches the lifecycle observer; the handler stays registered on the view
            // model.
            bioAuthLifeCycle.removeObserver(this)
            serviceStarted = false
        }
    }

    /**
     * Detaches the handler's callback before unregistering it, then resets both flags so the next
     * `start` builds a fresh handler and fragment.
     */
    override fun clear(){
        if (resultHandler != null) {
            resultHandler!!.authenticationListener = null
            bioAuthViewModel.removeListener(resultHandler!!)
        }
        stop()
        serviceStarted = false
        serviceInitialized = false
    }
    /**
     * Starts the expiration timer when the lifecycle pauses.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun pause() {
        bioAuthViewModel.startExpirationTime()
    }

    /**
     * Shows the authentication fragment again when authentication is due.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    @Throws(ParseException::class)
    override fun resume() {
        // Skips re-prompting while the password fallback dialog is open. `bioAuthFragment` is
        // already set here, because the observer is registered only after initialization.
        if((resultHandler == null || !resultHandler!!.passwordVerifyDialog.isShowing()) && bioAuthViewModel.shouldAuthenticate()) {
            // Removes the already added instance first, so the same fragment object is never added
            // twice.
            if (bioAuthFragment.isAdded) {
                baseActivity.removeFragment(bioAuthFragment)
            }

            baseActivity.addFragment(bioAuthFragment, bioAuthFragment.getFragmentName(), R.id.container_main)
            baseActivity.disableBackButton = true
        }
    }

    /**
     * returns current bioAuthViewModel
     */
    override fun getViewModel(): BiometricViewModel {
        return bioAuthViewModel
    }

    companion object {
        val TAG: String = BiometricAuthServiceImpl::class.java.name
    }

    /**
     * A callback for the biometric authentication result
     */
    override fun onAuthentication() {
        // Called by the handler after biometric or password success, so `forceAuthCheck` no longer
        // forces a prompt.
        bioAuthViewModel.forceAuthCheck = false
    }
}
