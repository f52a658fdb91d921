/*
 * Runs a biometric check from a fragment whose view is the splash layout. Each time the view is
 * created, the fragment injects its dependencies and takes the callback handler from the view
 * model that the injected service exposes. It then picks a dialog implementation from
 * BiometricSupport, wires the handler into it and starts authentication before returning the view.
 * Results never come back to the fragment; they go to the view model's handler. onDestroyView
 * closes the dialog.
 */
package com.zalmeza.sales.ui.dialog.bioAuth

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.services.bioAuth.BiometricAuthService
import com.zalmeza.sales.services.bioAuth.BiometricSupport
import com.zalmeza.sales.services.bioAuth.BiometricSupportImpl
import com.zalmeza.sales.ui.base.BaseActivity
import com.zalmeza.sales.ui.base.BaseFragment
import com.zalmeza.sales.ui.bioAuth.BiometricViewModel
import javax.inject.Inject

/**
 * A simple [BaseFragment] subclass.
 * Use the [BiometricAuthDialogFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class BiometricAuthDialogFragment : BaseFragment() {

    /**
     * TAG holds the fully qualified class name, while fragmentName holds the simple name that
     * getFragmentName returns.
     */
    companion object {

        val TAG: String = BiometricAuthDialogFragment::class.java.name
        val fragmentName: String = BiometricAuthDialogFragment::class.java.simpleName

        /**
         * Use this factory method to create a new instance of
         * [BiometricAuthDialogFragment].
         * @return A new instance of fragment BiometricAuthDialogFragment.
         */
        fun newInstance(): Fragment = BiometricAuthDialogFragment()
    }

    /**
     * This view is kept for the life of the fragment instance and inflated only while it is null,
     * so a later onCreateView returns the same view object.
     */
    private var layout: View? = null

    /**
     * This handler comes from the view model that bioAuthService exposes, and every dialog created
     * here reports its outcomes to it.
     */
    private lateinit var biometricCallbackHandler: BiometricViewModel.BiometricCallbackHandler
    @Inject
    lateinit var bioAuthService: BiometricAuthService
    private lateinit var bioAuthDialog: BiometricAuthDialog
    private lateinit var biomtricSupport: BiometricSupport

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Injection has to run before bioAuthService is read on the next lines; otherwise reading
        // the lateinit property throws.
        WaveApplication.get().appComponent.inject(this)

        biometricCallbackHandler = bioAuthService.getViewModel().biometricCallbackHandler
        // The cast throws if the fragment has no context, so this only works while the fragment is
        // attached.
        biomtricSupport = BiometricSupportImpl(context as Context)

        // biomtricSupport must be assigned before this call, because createDialog queries it to
        // choose the implementation.
        bioAuthDialog = createDialog(activity as BaseActivity, biometricCallbackHandler)


        if(layout == null) {
            layout = inflater.inflate(R.layout.splash_layout, container, false)
        }


        // Authentication starts while the view is still being built, so every recreation of the
        // view starts a new dialog and a new sensor session.
        bioAuthDialog.authenticate()


        return layout
    }

    override fun onDestroyView() {
        // The dialog and its sensor session end with the view; the next onCreateView builds a new one.
        bioAuthDialog.dismiss()
        super.onDestroyView()
    }

    override fun getFragmentName() = fragmentName

    /**
     * Chooses LevelP when isBiometrySupported() returns true and LevelM otherwise. The callback is
     * set before the dialog is returned because both authenticate() implementations read it.
     */
    private fun createDialog(activity: BaseActivity, callbackHandler: BiometricViewModel.BiometricCallbackHandler): BiometricAuthDialog {
        val bioAuthDialog: BiometricAuthDialog =
            if (biomtricSupport.isBiometrySupported()) {
                BiometricAuthDialogLevelP(activity)
            } else {
                BiometricAuthDialogLevelM(activity)
            }
        bioAuthDialog.setCallBack(callbackHandler)
        return bioAuthDialog
    }

}
