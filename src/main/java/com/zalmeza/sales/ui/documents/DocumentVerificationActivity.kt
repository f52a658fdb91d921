package com.zalmeza.sales.ui.documents

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.services.documents.DocumentVerifyService
import com.zalmeza.sales.ui.ToolbarManager
import com.zalmeza.sales.ui.base.BaseActivity
import com.zalmeza.sales.ui.documentVerification.DoctypeSelectionFragment

/**
 * Hosts the document verification flow that DocumentVerifyService starts: document type, country,
 * scan and result, one fragment over the other in container_main. The service closes it when the
 * scan ends; backing out of the first screen cancels the scan.
 */
class DocumentVerificationActivity : BaseActivity(), DocumentVerifyService.OnFinishedListener,
    ToolbarManager.ToolbarNavigationListener {

    companion object {
        const val NETVERIFY_PERMISSIONS_REQUEST_CODE = 9603

        fun newIntent(context: Context): Intent = Intent(context, DocumentVerificationActivity::class.java)
    }

    private var documentVerifyService: DocumentVerifyService? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_document_verification)
        val toolbarManager = ToolbarManager(this, findViewById(R.id.document_verification_toolbar), this)
        onNavigationClick(toolbarManager, null, 0)

        documentVerifyService = WaveApplication.get().userSessionComponent?.documentVerifyService()
        documentVerifyService?.setOnFinishedListener(this)

        if (savedInstanceState == null) {
            addFragment(DoctypeSelectionFragment.newInstance(), DoctypeSelectionFragment.fragmentName, R.id.container_main, false)
        }
    }

    /**
     * The first screen shows a close icon, the later ones a back arrow; both act as back.
     */
    override fun onNavigationClick(manager: ToolbarManager, topFragment: Fragment?, backStackCount: Int) {
        val icon = if (backStackCount == 0) R.drawable.ic_close else R.drawable.abc_ic_ab_back_material
        manager.setToolbarNavigation(icon, View.OnClickListener { onBackPressed() })
    }

    override fun onBackPressed() {
        val service = documentVerifyService
        if (supportFragmentManager.backStackEntryCount == 0 && service != null) {
            // The scan ends as cancelled, and the service closes this screen.
            service.cancelScan()
        } else {
            super.onBackPressed()
        }
    }

    override fun closeActivity() {
        finish()
    }

    override fun onDestroy() {
        if (isFinishing) {
            documentVerifyService?.destroyService()
        }
        super.onDestroy()
    }
}
