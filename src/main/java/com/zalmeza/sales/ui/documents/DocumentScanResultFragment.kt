package com.zalmeza.sales.ui.documents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.databinding.DocumentScanResultLayoutBinding
import com.zalmeza.sales.ui.base.BaseFragment
import com.zalmeza.sales.ui.documentVerification.DocumentScanFragment
import com.zalmeza.sales.ui.documentVerification.DocumentScanResultViewModel
import io.reactivex.rxkotlin.addTo

/**
 * Last step of the document verification: success, with the check mark animation after which the
 * service closes the flow, or the error, with a retry that scans the document again.
 */
class DocumentScanResultFragment : BaseFragment() {

    companion object {
        val TAG: String = DocumentScanResultFragment::class.java.name
        val fragmentName: String = DocumentScanResultFragment::class.java.simpleName

        fun newInstance(): Fragment = DocumentScanResultFragment()
    }

    override fun getFragmentName(): String = fragmentName

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val viewModel = DocumentScanResultViewModel(
            WaveApplication.get().appComponent.amplitudeService(),
            lifecycle,
            object : DocumentScanResultViewModel.ActionListener {
                // The service has reset the scan; this result gives way to a new scan screen.
                override fun onNavigateBack() {
                    popFragment()
                        .subscribe({
                            addFragment(DocumentScanFragment.newInstance(), DocumentScanFragment.fragmentName, R.id.container_main, true)
                        }, {
                            showAlertError(it.localizedMessage ?: it.toString())
                        }).addTo(disposable)
                }
            }
        )
        setToolbarTitle(viewModel.getToolbarTitle())

        val binding = DocumentScanResultLayoutBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        viewModel.loadAnimation(binding.docScanResultCheckmarkImageview)
        return binding.root
    }
}
