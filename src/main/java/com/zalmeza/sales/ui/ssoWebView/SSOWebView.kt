package com.zalmeza.sales.ui.ssoWebView

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.facebook.react.bridge.ReactContext
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.application.WaveLifecycleObserver
import com.zalmeza.sales.rnFeature.FeatureBaseActivity
import com.zalmeza.sales.ui.base.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.Date

/**
 * The web view of the web features: it loads pages with the session's cookies, talks to the page
 * through the JavaScript bridge of [SSOWebViewMessageHandler], opens the file chooser for upload
 * fields, and tells its [WebViewStateListener]s when the page is loaded and when the app comes back
 * to the foreground.
 */
@SuppressLint("SetJavaScriptEnabled")
class SSOWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs), SSOWebViewMessageHandler.MessageHandlerListener {

    companion object {
        val TAG: String = SSOWebView::class.java.name
        const val FILE_CHOOSER_RESULT = 9607
    }

    interface WebViewStateListener {
        fun onWebViewLoaded()
        fun onWebViewActive(deactivatedDate: Date)
    }

    val compositeDisposable = CompositeDisposable()

    private val listeners = mutableListOf<WebViewStateListener>()
    private val messageHandler = SSOWebViewMessageHandler(this, context, this)
    private val lifecycleObserver = WaveApplication.get().appComponent.waveLifeCycleObserver()
    private val lifecycleKey = "$TAG@${System.identityHashCode(this)}"

    /**
     * On the way back to the foreground the page and the listeners hear when the app left it.
     */
    private val lifecycleListener = object : WaveLifecycleObserver.LifeCycleEventListener {
        override fun onMoveToForeground() {
            val lastBackgroundingTime = lifecycleObserver.lastBackgroundingTime()
            messageHandler.appEnteredForeground(lastBackgroundingTime)
            lastBackgroundingTime?.let {
                val deactivatedDate = WaveLifecycleObserver.getBackgroundDateFormatter().parse(it)
                listeners.toList().forEach { listener -> listener.onWebViewActive(deactivatedDate) }
            }
        }
    }

    /**
     * The activity showing this view: a React Native view's context only knows it as its current
     * activity.
     */
    private val hostActivity: Activity?
        get() {
            var current: Context? = context
            while (current is ContextWrapper) {
                if (current is ReactContext) return current.currentActivity
                if (current is Activity) return current
                current = current.baseContext
            }
            return null
        }

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = WebViewClient()
        webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri?>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // FeatureBaseActivity hands the chosen file back through mUploadMessage.
                val activity = hostActivity as? FeatureBaseActivity ?: return false
                activity.mUploadMessage?.onReceiveValue(null)
                activity.mUploadMessage = filePathCallback
                activity.startActivityForResult(fileChooserParams.createIntent(), FILE_CHOOSER_RESULT)
                return true
            }
        }
        addJavascriptInterface(messageHandler.postMessageJSInterface, messageHandler.handlerType.handlerName)
    }

    fun addListener(listener: WebViewStateListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: WebViewStateListener) {
        listeners.remove(listener)
    }

    /**
     * Writes the session's cookies for the web domain, then loads the page; without a session the
     * page loads without them. A title, when given, goes to the host's toolbar.
     */
    fun loadUrlWithCookies(url: String, title: String? = null) {
        title?.let { (hostActivity as? BaseActivity)?.setToolbarTitle(it) }
        val cookieService = WaveApplication.get().userSessionComponent?.cookieService()
        if (cookieService == null) {
            loadUrl(url)
            return
        }
        cookieService.setAcceptThirdPartyCookies(this, true)
        cookieService.setDomainCookies()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loadUrl(url) }, LoadUrlWithCookiesErrorConsumer)
            .addTo(compositeDisposable)
    }

    override fun evaluateJavascript(javascript: String) {
        // The bridge calls come in on the JavaScript thread; the web view runs on the main one.
        post { evaluateJavascript(javascript, null) }
    }

    override fun onError(message: String, throwable: Throwable?) {
        Log.e(TAG, message, throwable)
    }

    override fun onWebViewLoaded() {
        post { listeners.toList().forEach { it.onWebViewLoaded() } }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleObserver.addListener(lifecycleKey, lifecycleListener)
    }

    override fun onDetachedFromWindow() {
        lifecycleObserver.removeListener(lifecycleKey)
        compositeDisposable.clear()
        super.onDetachedFromWindow()
    }
}
