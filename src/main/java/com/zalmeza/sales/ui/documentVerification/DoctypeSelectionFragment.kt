/*
 * Hosts the screen where the user picks a document type before verification, wiring a
 * DoctypeSelectionViewModel to its layout and to navigation. onCreateView takes the verify service
 * from the user session and builds the view model with a listener that pushes the country or scan
 * fragment onto the back stack. It also registers the view model as a back stack listener. It then
 * initializes the view model at once, shows an unsupported-device alert, or requests permissions
 * and initializes once none are denied. Permission subscriptions are cleared in onDestroy, while
 * the initialize subscription is added to the base class's disposable.
 */
package com.zalmeza.sales.ui.documentVerification

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.databinding.DoctypeSelectionLayoutBinding
import com.zalmeza.sales.services.documents.DocumentVerifyService
import com.zalmeza.sales.services.permissions.PermissionRequestProgress
import com.zalmeza.sales.services.permissions.models.PermissionRequest
import com.zalmeza.sales.ui.base.BaseFragment
import com.zalmeza.sales.ui.documents.DocumentVerificationActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class DoctypeSelectionFragment: BaseFragment() {
    override fun getFragmentName(): String {
        return fragmentName
    }

    /**
     * Both are resolved when the fragment object is constructed, before any lifecycle callback
     * runs.
     */
    private var app = WaveApplication.get()
    private val permissionService = app.appComponent.permissionService()

    private var layout: View? = null
    private lateinit var viewModel: DoctypeSelectionViewModel
    private lateinit var documentVerifyService: DocumentVerifyService
    private val permissionDisposables = CompositeDisposable()

    companion object {
        val TAG: String = DoctypeSelectionFragment::class.java.name
        val fragmentName: String = DoctypeSelectionFragment::class.java.simpleName

        fun newInstance(): Fragment {
            return DoctypeSelectionFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // init the document verify service
        app.userSessionComponent?.let {
            // Assigned only when a user session component exists.
            documentVerifyService = it.documentVerifyService()
        }

        viewModel = DoctypeSelectionViewModel(
            documentVerifyService = documentVerifyService,
            amplitudeService = app.appComponent.amplitudeService(),
            lifecycle = lifecycle,
            listener = object: DoctypeSelectionViewModel.ActionListener {
                override fun onCountryChangeSelected() {
                    addFragment(
                        fragment = DocumentCountryFragment.newInstance(),
                        fragmentTag = DocumentCountryFragment.fragmentName,
                        containerViewId = R.id.container_main,
                        addToBackStack = true
                    )
                }

                override fun onContinueSelected() {
                    addFragment(
                        fragment = DocumentScanFragment.newInstance(),
                        fragmentTag = DocumentScanFragment.fragmentName,
                        containerViewId = R.id.container_main,
                        addToBackStack = true
                    )
                }
            }
        )

        // Registered here and removed in onDestroy, so the activity holds the view model only for
        // the fragment's lifetime.
        baseActivity.addBackStackListener(viewModel)

        DoctypeSelectionLayoutBinding.inflate(inflater, container, false).apply {
            viewModel = this@DoctypeSelectionFragment.viewModel
            layout = root
        }

        // The returned permission array is used only when isValid is false and the device is
        // supported; isValid is read after this call.
        val permissions = viewModel.checkPermissions(WaveApplication.context)
        if (viewModel.isValid.get()) {
            tryInitialize()
        } else {
            if (!viewModel.isSupported()) {
                showAlertError(WaveApplication.context.resources.getString(R.string.device_does_not_support_feature))
            } else {
                getPermissions(permissions, DocumentVerificationActivity.NETVERIFY_PERMISSIONS_REQUEST_CODE)
            }
        }

        return layout
    }

    override fun onDestroy() {
        baseActivity.removeBackStackListener(viewModel)
        permissionDisposables.clear()
        super.onDestroy()
    }

    private fun getPermissions(permissions: Array<String>, requestCode: Int) {
        activity?.let {
            val permissionRequest = PermissionRequest(permissions, requestCode, DocumentVerifyService.TAG)
            // The subscription lives until this fragment is destroyed. Results for other request
            // codes and unfinished statuses are ignored.
            permissionService.requestPermissions(it, permissionRequest)
                .subscribe({
                    if (it.request.requestCode == requestCode) {
                        when (it.status) {
                            PermissionRequestProgress.Status.FINISHED -> {
                                permissionResultHandler(it.request)
                            }
                            else -> {

                            }
                        }
                    }
                }, {
                    Log.e(TAG, it.localizedMessage)
                }).addTo(permissionDisposables)
        }
    }

    private fun permissionResultHandler(request: PermissionRequest) {
        // If any permission is denied nothing further happens, so the view model is not
        // initialized.
        if (!request.isAnyDenied) {
            // Set before tryInitialize runs, so it is already true when initialize is called.
            viewModel.hasPermissions = true
            tryInitialize()
        }
    }

    protected fun tryInitialize() {
        // Returns without doing anything when the fragment is not attached to an activity.
        val activity = activity ?: return

        // initialize runs on the io scheduler and results arrive on the main thread. Success needs
        // no action here, and an error is shown as an alert using its localized message or, when
        // that is null, its toString.
        viewModel.initialize(activity)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            }, {
                showAlertError(it.localizedMessage ?: it.toString())
            })
            .addTo(disposable)
    }
}
