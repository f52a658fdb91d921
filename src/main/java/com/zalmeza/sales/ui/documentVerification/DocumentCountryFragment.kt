/*
 * Builds the country picker for document verification. It takes the session's document service,
 * hands it to a new DocumentCountryViewModel as the source of countries, and binds that view model
 * to the inflated layout. The view model's adapter fills the RecyclerView. When a row is chosen,
 * the view model calls back through ActionListener, which pops this fragment and shows an alert if
 * popping fails.
 */
package com.zalmeza.sales.ui.documentVerification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.databinding.DocumentCountryLayoutBinding
import com.zalmeza.sales.services.documents.DocumentVerifyService
import com.zalmeza.sales.services.documents.interfaces.DocumentCountryService
import com.zalmeza.sales.ui.base.BaseFragment

class DocumentCountryFragment : BaseFragment() {
    private lateinit var viewModel: DocumentCountryViewModel
    private lateinit var documentVerifyService: DocumentVerifyService
    private lateinit var layout: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Needs an active user session component; if it is null, documentVerifyService stays unset
        // and reading it for the cast below throws.
        WaveApplication.get().userSessionComponent?.let {
            documentVerifyService = it.documentVerifyService()
        }

        // Built directly instead of through a ViewModelProvider, so each onCreateView call makes a
        // fresh view model and adapter.
        viewModel = DocumentCountryViewModel(
                documentVerifyService as DocumentCountryService,
                object : DocumentCountryViewModel.ActionListener {
                    override fun onNavigateBack() {
                        // Success needs no action; on failure, the alert falls back to the error's
                        // toString when it has no localized message.
                        popFragment().subscribe(
                                { },
                                { error ->
                                    showAlertError(error.localizedMessage ?: error.toString())
                                }
                        )
                    }
                }
        )

        val binding: DocumentCountryLayoutBinding = DocumentCountryLayoutBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        layout = binding.root

        val recyclerView: RecyclerView = layout.findViewById(R.id.doc_country_list_recyclerview)
        recyclerView.adapter = viewModel.countryListAdapter

        return layout
    }

    override fun getFragmentName(): String {
        return Companion.fragmentName
    }

    companion object {
        val TAG = DocumentCountryFragment::class.java.name
        val fragmentName = DocumentCountryFragment::class.java.simpleName

        fun newInstance(): Fragment {
            return DocumentCountryFragment()
        }
    }
}
