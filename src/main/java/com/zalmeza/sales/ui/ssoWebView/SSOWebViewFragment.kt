/*
 * Shows an SSOWebView inside a fragment. onCreateView reads the URL and optional title from the
 * arguments that newInstance builds, and onViewCreated registers the fragment as the view's
 * listener and then loads the page with cookies. For the MONEY product flavour, a spinner fades in
 * during loading and fades out when the web view reports that it has loaded. When the web view
 * becomes active more than ten hours after it was deactivated, the access token is refreshed and
 * the fragment is reloaded.
 */
package com.zalmeza.sales.ui.ssoWebView

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.services.auth.AuthServiceManager
import com.zalmeza.sales.services.bioAuth.BiometricAuthService
import com.zalmeza.sales.ui.base.BaseActivity
import com.zalmeza.sales.ui.base.BaseFragment
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

open class SSOWebViewFragment : BaseFragment(), SSOWebView.WebViewStateListener {

    companion object {
        val TAG = SSOWebViewFragment::class.java.name
        val fragmentName = SSOWebViewFragment::class.java.simpleName
        var SPINNER_FADE_DELAY_ANIMATION_MS = 300L
            private set

        var SSO_WEBVIEW_FRAGMENT_URL_EXTRA = "SSO_WEBVIEW_FRAGMENT_URL_EXTRA"
            private set
        var SSO_WEBVIEW_FRAGMENT_TITLE_EXTRA = "SSO_WEBVIEW_FRAGMENT_TITLE_EXTRA"
            private set

        /**
         * The URL is always stored, but the title key is added only for a non-null title, so
         * webViewTitle stays null unless a title was passed.
         */
        fun newInstance(url: String, title: String? = null) =
                SSOWebViewFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable(SSO_WEBVIEW_FRAGMENT_URL_EXTRA, url)
                        title?.let {
                            putSerializable(SSO_WEBVIEW_FRAGMENT_TITLE_EXTRA, title)
                        }
                    }
                }
    }

    private var layout: View? = null
    private lateinit var webViewUrl: String
    private var webViewTitle: String? = null

    @Inject
    lateinit var bioAuthService: BiometricAuthService

    @Inject
    lateinit var authServiceManager: AuthServiceManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the next line, because bioAuthService is lateinit and would
        // throw if read before it is assigned.
        WaveApplication.get().appComponent.inject(this)
        // The biometric service gets the fragment's lifecycle and runs until onDestroy calls stop.
        bioAuthService.start(activity as BaseActivity, lifecycle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // The inflated layout is cached in a field, so a second onCreateView call on this instance
        // returns the same view instead of inflating a new one.
        if (layout === null) {
            layout = inflater.inflate(R.layout.sso_web_view_layout, container,
                    false) as RelativeLayout
        }

        // The not-found link is the default and is kept when the arguments are null or lack the
        // URL key.
        webViewUrl = WaveApplication.context.resources.getString(R.string.page_not_found_link)
        arguments?.let {
            if (it.containsKey(SSO_WEBVIEW_FRAGMENT_URL_EXTRA)) {
                webViewUrl = it.getString(SSO_WEBVIEW_FRAGMENT_URL_EXTRA, webViewUrl)
            }
            if (it.containsKey(SSO_WEBVIEW_FRAGMENT_TITLE_EXTRA)) {
                webViewTitle = it.getString(SSO_WEBVIEW_FRAGMENT_TITLE_EXTRA, webViewTitle)
            }
        }
        return this.layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<SSOWebView>(R.id.sso_web_view).apply {
            // The listener is registered before loadUrlWithCookies runs, so the load-finished
            // callback can reach onWebViewLoaded and hide the spinner.
            addListener(this@SSOWebViewFragment)
        }
        showSpinner()

        // Loads the web view
        requireView().findViewById<SSOWebView>(R.id.sso_web_view).apply {
            loadUrlWithCookies(webViewUrl, webViewTitle)
        }
    }

    override fun onWebViewLoaded() {
        hideSpinner()
    }

    override fun onWebViewActive(deactivatedDate: Date) {
        // A token that is not yet stale leads to no refresh and no reload.
        if (isTokenStale(deactivatedDate)) {
            authServiceManager.authService.refreshAccessToken()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .subscribe({
                        Log.d(TAG, "Access token refreshed")
                        // The fragment is reloaded into container_main only after a successful
                        // refresh; a failed refresh is only logged.
                        reloadFragment(this, fragmentName, R.id.container_main, false)
                    }, {
                        Log.e(TAG, "Access token refresh failed.")
                    })
        }
    }

    private fun isTokenStale(deactivatedDate: Date): Boolean {
        // The token counts as stale 10 hours after the web view was deactivated
        val expTime = Calendar.getInstance()
        expTime.time = deactivatedDate
        expTime.add(Calendar.HOUR, 10)
        return Date().after(expTime.time)
    }

    private fun showSpinner() {
        // Other flavours return before touching any view, so the spinner is neither animated nor
        // loaded for them.
        if (WaveApplication.productFlavour != WaveApplication.ProductFlavourType.MONEY) {
            return
        }

        // Add fade in animation to Money Spinner
        this.requireView().findViewById<RelativeLayout>(
                R.id.sso_web_view_loading_spinner_container).animate()
                .alpha(1f).setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        val spinnerMoneyContainer = this@SSOWebViewFragment.requireView()
                                .findViewById<RelativeLayout>(
                                        R.id.sso_web_view_loading_spinner_container)
                        // The container is marked VISIBLE only after the alpha fade to 1 finishes.
                        spinnerMoneyContainer?.visibility = View.VISIBLE
                    }
                })
                .setDuration(SPINNER_FADE_DELAY_ANIMATION_MS)

        // Load the money spinner image from the raw resources
        Glide.with(context ?: throw NullPointerException())
                .load(R.raw.spinner_money)
                .into(this.requireView().findViewById<ImageView>(R.id.sso_web_view_loading_spinner))
    }

    private fun hideSpinner() {
        if (WaveApplication.productFlavour != WaveApplication.ProductFlavourType.MONEY) {
            return
        }

        // Add fade out animation to Money Spinner
        this.requireView().findViewById<RelativeLayout>(
                R.id.sso_web_view_loading_spinner_container).animate()
                .alpha(0f).setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        val spinnerMoneyContainer = this@SSOWebViewFragment.requireView()
                                .findViewById<RelativeLayout>(
                                        R.id.sso_web_view_loading_spinner_container)
                        // GONE after the fade-out means the hidden container no longer takes up
                        // layout space.
                        spinnerMoneyContainer?.visibility = View.GONE
                    }
                })
                .setDuration(SPINNER_FADE_DELAY_ANIMATION_MS)
    }

    override fun getFragmentName(): String {
        return fragmentName
    }

    override fun onDestroy() {
        // This stops the biometric service that onCreate started, before the fragment is torn
        // down.
        bioAuthService.stop()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Both cleanups run before super.onDestroyView, while requireView still returns the view,
        // which it would not do afterwards. Removing the listener stops web view callbacks into
        // this fragment. Clearing the animator listener stops a pending fade end from calling
        // requireView after the view is gone.
        this.requireView().findViewById<SSOWebView>(R.id.sso_web_view)?.apply {
            removeListener(this@SSOWebViewFragment)
        }
        this.requireView().findViewById<RelativeLayout>(
                R.id.sso_web_view_loading_spinner_container)?.animate()?.setListener(null)
        super.onDestroyView()
    }
}
