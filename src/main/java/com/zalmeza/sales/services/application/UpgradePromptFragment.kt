/*
 * Shows an upgrade prompt whose button opens this app's store listing. The layout is inflated once
 * and cached, so later onCreateView calls return the same view without binding again. The body
 * text is replaced by the application's updateForceMessage only when both the application and that
 * message are non-null. The store package ID comes from the product flavour and feeds both the
 * market URI and the web fallback.
 */
package com.zalmeza.sales.services.application

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.ui.base.BaseFragment

class UpgradePromptFragment : BaseFragment() {
    private var layout: View? = null
    lateinit var upgradeButton: Button
    lateinit var upgradeMessage: TextView
    lateinit var upgradeTitle: TextView
    lateinit var applicationService: ApplicationService

    companion object {
        val TAG = UpgradePromptFragment::class.java.name
    }

    val packageName = when (WaveApplication.productFlavour) {
        WaveApplication.ProductFlavourType.SALES -> "com.zalmeza.sales"
        WaveApplication.ProductFlavourType.MONEY ->  "com.zalmeza.money"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        if (layout == null) {
            val view = inflater.inflate(R.layout.upgrade_prompt_layout, container, false) as View
            layout = view
            upgradeButton = view.findViewById(R.id.upgrade_button)
            upgradeButton.setOnClickListener {
                onClickUpgrade()
            }

            val application = ApplicationService.application
            application?.let {
                upgradeMessage = view.findViewById(R.id.upgrade_body)
                // With no force message the layout's own body text stays as inflated.
                it.extraData.updateForceMessage?.let {
                    upgradeMessage.text = it
                }
            }

        }

        return layout
    }

    fun onClickUpgrade() {
        // When the fragment is not attached, context is null and the click does nothing.
        context?.let { context: Context ->
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            } catch (e: Exception) {
                // Reached when launching the market URI throws, for instance when no store app
                // handles it, so the listing opens over HTTPS instead.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
            }
        }
    }

    override fun getFragmentName(): String {
        return "javaClass"
    }

}
