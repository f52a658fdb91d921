/*
 * Opens a URL with an optional title in an SSOWebViewFragment. newIntent packs the URL and title
 * into extras, and onCreate reads them back. When no URL arrives, onCreate falls back to the
 * page-not-found link resource. It then hosts the fragment in the main container without a back
 * stack entry, and the up arrow acts like back.
 */
package com.zalmeza.sales.ui.ssoWebView

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.ui.base.BaseActivity

class SSOWebViewActivity : BaseActivity() {

    /**
     * Stays null unless a non-null title extra was sent, and is passed to the fragment unchanged.
     */
    private var webViewTitle: String? = null
    /**
     * Always assigned in onCreate, first to the fallback link, before anything reads it.
     */
    private lateinit var webViewUrl : String

    companion object {

        private var SSO_WEBVIEW_ACTIVITY_URL_EXTRA = "SSO_WEBVIEW_ACTIVITY_URL_EXTRA"
        private var SSO_WEBVIEW_ACTIVITY_TITLE_EXTRA = "SSO_WEBVIEW_ACTIVITY_TITLE_EXTRA"
        val TAG: String = SSOWebViewActivity::class.java.name

        fun newIntent(context: Context,
                      url: String,
                      title: String? = null): Intent {
            return Intent(context, SSOWebViewActivity::class.java).apply {
                putExtra(SSO_WEBVIEW_ACTIVITY_URL_EXTRA, url)
                // The title extra is only written when it is non-null, so the receiving side finds
                // no key and leaves webViewTitle null.
                title?.let {
                    putExtra(SSO_WEBVIEW_ACTIVITY_TITLE_EXTRA, it)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_framelayout)

        // The fallback is set first, so it survives when there are no extras or when the URL extra
        // holds null.
        webViewUrl = WaveApplication.context.resources.getString(R.string.page_not_found_link)

        // extras is null when the intent carries no extras at all, and then the fallback URL and a
        // null title are used.
        intent.extras?.let {
            if (it.containsKey(SSO_WEBVIEW_ACTIVITY_URL_EXTRA)) {
                intent.getStringExtra(SSO_WEBVIEW_ACTIVITY_URL_EXTRA)?.let {
                    webViewUrl = it
                }
            }

            if (it.containsKey(SSO_WEBVIEW_ACTIVITY_TITLE_EXTRA)) {
                intent.getStringExtra(SSO_WEBVIEW_ACTIVITY_TITLE_EXTRA)?.let {
                    webViewTitle = it
                }
            }
        }

        val fragment : SSOWebViewFragment = SSOWebViewFragment.newInstance(webViewUrl, webViewTitle)


        addFragment(
                fragment = fragment,
                fragmentTag = SSOWebViewFragment.fragmentName,
                containerViewId = R.id.container_main,
                addToBackStack = false
        )


    }

    override fun onSupportNavigateUp(): Boolean {
        // Treats the up arrow like the back button, and returning true reports that the navigation
        // was handled.
        onBackPressed()
        return true
    }
}
