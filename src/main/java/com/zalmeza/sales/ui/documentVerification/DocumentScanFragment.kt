/*
 * Runs the document scanning screen. When the view is created, it takes the document verification
 * service from the user session, picks the document side to scan from that service's scan
 * progress, and binds a new view model to the inflated layout. On resume, it passes the custom
 * scan and confirmation views to the view model, which starts the scan. Menu taps for camera
 * switch and flash go to the view model, and observers tint those icons and set the toolbar title
 * from view model state. View model callbacks navigate by popping the current fragment and then
 * adding the next one.
 */
package com.zalmeza.sales.ui.documentVerification

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixrerex.core.data.document.ScanSide
import com.ixrerex.nv.custom.NetverifyCustomConfirmationView
import com.ixrerex.nv.custom.NetverifyCustomScanView
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.databinding.DocumentScanLayoutBinding
import com.zalmeza.sales.services.documents.DocumentVerifyService
import com.zalmeza.sales.services.documents.interfaces.DocumentScanService
import com.zalmeza.sales.ui.base.BaseFragment
import com.zalmeza.sales.ui.documents.DocumentScanResultFragment

import io.reactivex.rxkotlin.addTo

class DocumentScanFragment : BaseFragment() {
    private var app = WaveApplication.get()
    /**
     * Confirming a photo opens a new instance of this same fragment, so onCreateView runs again
     * and reads the next side from the scan progress.
     */
    private val actionListener: DocumentScanViewModel.ActionListener =
        object : DocumentScanViewModel.ActionListener {
            override fun onNavigateToResults() {
                navigateTo(
                    DocumentScanResultFragment.newInstance(),
                    DocumentScanResultFragment.fragmentName
                )
            }

            override fun onConfirmPhoto() {
                navigateTo(
                    DocumentScanFragment.newInstance(),
                    fragmentName
                )
            }
        }

    override fun getFragmentName(): String {
        return fragmentName
    }

    protected var layout: View? = null
    protected lateinit var viewModel: DocumentScanViewModel

    protected lateinit var itemSwitchCamera: MenuItem
    protected lateinit var itemToggleFlash: MenuItem

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val title = resources.getString(R.string.scan_document_title)
        setToolbarTitle(title)

        setHasOptionsMenu(true)

        // With no user session component, documentVerifyService stays unassigned. Because it is
        // lateinit, the read just below then throws UninitializedPropertyAccessException.
        app.userSessionComponent?.let { userSessionComponent ->
            documentVerifyService = userSessionComponent.documentVerifyService()
        }

        // An empty list of scan sides throws. If sides exist but getNextScanSide gives null, or
        // its scanSide is null, the side falls back to FRONT.
        val scanSide = if (documentVerifyService.getScanProgress().scanSides.size != 0) {
            documentVerifyService.getScanProgress().getNextScanSide()?.scanSide ?: ScanSide.FRONT
        } else throw IllegalStateException("Document Scan sides have not been fetched.")

        // The cast throws ClassCastException unless the service also implements
        // DocumentScanService. The view model receives the fragment lifecycle, not the view
        // lifecycle.
        viewModel = DocumentScanViewModel(
            documentVerifyService as DocumentScanService,
            app.appComponent.amplitudeService(),
            lifecycle,
            scanSide ,
            actionListener
        )

        val binding = DocumentScanLayoutBinding.inflate(inflater, container, false).apply {
            viewModel = this@DocumentScanFragment.viewModel
        }

        layout = binding.root
        return layout
    }

    /**
     * requireView works here because onCreateView has already returned the layout. Both custom
     * views are looked up again on every resume, and scanning starts before super.onResume runs.
     */
    override fun onResume() {
        viewModel.scanDocument(
            requireView().findViewById<NetverifyCustomScanView>(R.id.doc_scan_custom_scanview),
            requireView().findViewById<NetverifyCustomConfirmationView>(R.id.doc_scan_custom_confirmview)
        )

        super.onResume()
    }

    companion object {
        val TAG: String = DocumentScanFragment::class.java.name
        val fragmentName = DocumentScanFragment::class.java.simpleName
        fun newInstance(): Fragment = DocumentScanFragment()
    }

    /**
     * Observers are added only after both menu items are assigned, because their callbacks tint
     * those lateinit items.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.document_verify_menu_items, menu)
        itemToggleFlash = menu.findItem(R.id.action_toggle_flash)
        itemSwitchCamera = menu.findItem(R.id.action_switch_camera)
        super.onCreateOptionsMenu(menu, inflater)
        addObservables()
    }

    /**
     * Unmatched ids are ignored, and the superclass result is returned in every case.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            R.id.action_switch_camera -> viewModel.switchCamera()
            R.id.action_toggle_flash -> viewModel.toggleFlash()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun addObservables() {
        viewModel.showSwitchCamera.observe(viewLifecycleOwner, object: Observer<Boolean> {
            override fun onChanged(t: Boolean) {
                // Enabled items are tinted black, and disabled ones take the disabled color
                // resource.
                if (true == t) tintMenuIcon(WaveApplication.context, itemSwitchCamera, android.R.color.black)
                else tintMenuIcon(WaveApplication.context, itemSwitchCamera, R.color.disabled)
            }
        })

        viewModel.showToggleFlash.observe(viewLifecycleOwner, object: Observer<Boolean> {
            override fun onChanged(t: Boolean) {
                if (true == t) tintMenuIcon(WaveApplication.context, itemToggleFlash, android.R.color.black)
                else tintMenuIcon(WaveApplication.context, itemToggleFlash, R.color.disabled)
            }
        })

        viewModel.toolbarTitle.observe(viewLifecycleOwner, object: Observer<String> {
            override fun onChanged(t: String) {
                setToolbarTitle(t)
            }
        })
    }

    /**
     * Wraps the current icon so a tint can be set on it, then assigns the wrapped drawable back to
     * the menu item.
     */
    private fun tintMenuIcon(context: Context, item: MenuItem, color: Int) {
        val normalDrawable = item.icon
        val wrapDrawable = DrawableCompat.wrap(normalDrawable)
        DrawableCompat.setTint(wrapDrawable, context.resources.getColor(color))

        item.icon = wrapDrawable
    }

    protected lateinit var documentVerifyService: DocumentVerifyService

    /**
     * The new fragment is added to container_main only after the pop completes, so it takes the
     * place of the current screen. A pop error is recorded in Crashlytics and shown as an alert,
     * and the subscription is collected in disposable.
     */
    fun navigateTo(fragment: Fragment, fragmentName: String) {
        popFragment()
            .subscribe({
                addFragment(fragment, fragmentName, R.id.container_main, true)
            }, {
                FirebaseCrashlytics.getInstance().recordException(it)
                showAlertError(it.localizedMessage ?: it.toString())
            }).addTo(disposable)
    }
}
