/*
 * Shows the UI for one pending permission request. The factory stores the request code in the
 * arguments, and onCreate reads it back. onCreateView then looks up the request in
 * PermissionService and binds a PermissionRequestViewModel to the inflated layout. The service
 * comes from the application component when the fragment is constructed. onCreateView depends on
 * onCreate having set the code, and it throws if the service holds no request for it.
 */
package com.zalmeza.sales.ui.permissions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.databinding.PermissionRequestLayoutBinding
import com.zalmeza.sales.services.permissions.PermissionService
import com.zalmeza.sales.services.permissions.models.PermissionRequest
import com.zalmeza.sales.ui.base.BaseFragment

class PermissionRequestFragment : BaseFragment() {

    companion object {
        val TAG: String = PermissionRequestFragment::class.java.name

        val fragmentName: String = PermissionRequestFragment::class.java.simpleName

        private var REQUEST_CODE_ARG: String = "REQUEST_CODE_ARG"

        /**
         * Storing the code in arguments lets the fragment recover it when the framework re-creates
         * the fragment.
         */
        fun newInstance(requestCode: Int): Fragment {
            val fragment = PermissionRequestFragment()

            val bundle = Bundle()
            bundle.putInt(REQUEST_CODE_ARG, requestCode)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun getFragmentName(): String = fragmentName

    /**
     * Stays -1 when arguments or the key are missing.
     */
    var requestCode: Int = -1
        private set

    private val permissionService: PermissionService =
        WaveApplication.get().appComponent.permissionService()

    private lateinit var request: PermissionRequest

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestCode = arguments?.getInt(REQUEST_CODE_ARG, -1) ?: -1
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Fails fast rather than showing an empty screen. A missing argument gives -1, which fails
        // here unless a request exists for -1.
        this.request = permissionService.getRequest(requestCode)
            ?: throw IndexOutOfBoundsException("Request code not found in manager.")

        val binding = PermissionRequestLayoutBinding.inflate(inflater, container, false)
        // A new view model is built each time the view is created.
        binding.viewModel = PermissionRequestViewModel(permissionService, this.request)

        return binding.root
    }
}
