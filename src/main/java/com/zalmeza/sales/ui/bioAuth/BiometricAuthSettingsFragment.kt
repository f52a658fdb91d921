/*
 * Shows the biometric authentication settings screen. onCreateView gets the BiometricViewModel
 * from the application's biometric auth service and refuses to build the view without it. It then
 * binds the view model to the inflated layout through data binding and records a BIOAUTH_SEEN
 * analytics event.
 */
package com.zalmeza.sales.ui.bioAuth

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.databinding.BioauthEnableLayoutBinding
import com.zalmeza.sales.services.amplitude.AmplitudeNativeEvent
import com.zalmeza.sales.ui.base.BaseFragment

class BiometricAuthSettingsFragment : BaseFragment() {
    override fun getFragmentName(): String = BiometricAuthSettingsFragment.fragmentName

    /**
     * Nullable because the service may return null, which is checked right after the fetch.
     */
    private var bioViewModel: BiometricViewModel? = null
    private lateinit var layout: View

    companion object {
        val TAG = BiometricAuthSettingsFragment::class.java.name
        val fragmentName = BiometricAuthSettingsFragment::class.java.simpleName

        fun newInstance(): Fragment {
            return BiometricAuthSettingsFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        bioViewModel = WaveApplication.get().appComponent.bioAuthService().getViewModel()

        // Fails fast: it logs and throws so the screen never appears with a layout that has no
        // view model.
        if (bioViewModel == null) {
            val exception = IllegalStateException("$TAG cannot be created without setting the view model.")
            Log.e(TAG, exception.localizedMessage, exception)
            throw exception
        }

        // Passes false for attachToParent because the fragment manager adds the returned view to
        // the container itself.
        val binding = BioauthEnableLayoutBinding.inflate(inflater, container, false)
        binding.viewModel = bioViewModel
        layout = binding.root
        // Runs on every onCreateView, so the event fires again each time the view is recreated,
        // for example on returning from the back stack.
        WaveApplication.get().appComponent.amplitudeService().track(AmplitudeNativeEvent.BIOAUTH_SEEN)
        return layout
    }
}
