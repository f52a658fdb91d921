/*
 * Receives JSON messages that the page inside an SSOWebView posts through a JavaScript interface,
 * and runs the native action that each message's messageId selects. Each string goes from
 * PostMessageJSInterface.postMessage to parsePostMessage, which builds a PostMessage, and then to
 * handlePostMessage, which calls the matching action method. Replies go back to the page as
 * JavaScript source such as receiveX('...'), passed to listener.evaluateJavascript. Messages with
 * no native meaning go to React Native as topMessage events instead. Scan and permission
 * subscriptions are stored in the web view's compositeDisposable, and page local storage is kept
 * in SharedPreferences under a fixed prefix.
 */
package com.zalmeza.sales.ui.ssoWebView

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.util.Log
import android.webkit.JavascriptInterface
import androidx.core.content.FileProvider
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.EventDispatcher
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.data.models.BridgeMessageResult
import com.zalmeza.sales.services.checkDeposit.data.CheckDepositScanParamsImpl
import com.zalmeza.sales.services.checkDeposit.data.CheckScanBridgeMessageResult
import com.zalmeza.sales.services.checkDeposit.interfaces.CheckDepositScanParams
import com.zalmeza.sales.services.documents.models.DocumentScanBridgeMessageResult
import com.zalmeza.sales.services.documents.models.DocumentSettings
import com.zalmeza.sales.services.permissions.PermissionRequestProgress
import com.zalmeza.sales.services.permissions.models.Permission
import com.zalmeza.sales.services.permissions.models.PermissionRequest
import com.zalmeza.sales.services.permissions.models.PermissionRequestBridgeMessageResult
import com.zalmeza.sales.services.dalsaLio.DalsaLioService
import com.zalmeza.sales.ui.atmLocator.ATMLocatorActivity
import com.zalmeza.sales.ui.base.BaseActivity
import com.zalmeza.sales.ui.dialog.AlertDialogArgs
import com.zalmeza.sales.ui.dialog.AlertEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.sentry.Sentry
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

/**
 * Several actions cast context. dispatchEvent needs a ReactContext, the permission, rating and
 * wallet actions need an Activity, and the wallet alert needs a BaseActivity. The scan actions
 * cast webView.context to Activity instead.
 */
class SSOWebViewMessageHandler(
    private val webView: SSOWebView,
    private val context: Context,
    private val listener: MessageHandlerListener
) {

    /**
     * evaluateJavascript receives complete JavaScript source, for example
     * receiveBiometryType('...'). onWebViewLoaded is called when the page reports that it has
     * finished loading.
     */
    interface MessageHandlerListener {
        fun evaluateJavascript(javascript: String)
        fun onError(message: String, throwable: Throwable? = null)
        fun onWebViewLoaded()
    }

    /**
     * Two handler variants, each with a string handlerName. The init block picks which one
     * applies.
     */
    enum class MessageHandlerType(val handlerName: String) {
        WAVE("wave"),
        WAVE_MONEY("waveMoney")
    }

    /**
     * The default is always replaced in init. The private setter keeps the value read-only outside
     * this class.
     */
    var handlerType = MessageHandlerType.WAVE_MONEY
        private set

    /**
     * A MONEY product flavour gives WAVE_MONEY, and any other flavour gives WAVE.
     */
    init {
        when (WaveApplication.productFlavour) {
            WaveApplication.ProductFlavourType.MONEY ->
                this.handlerType = MessageHandlerType.WAVE_MONEY
            else -> this.handlerType = MessageHandlerType.WAVE
        }
    }

    /**
     * Holds the page's local storage entries, each stored under webviewLocalStorageKeyPrefix plus
     * the page's key.
     */
    private val sharedPreferences: SharedPreferences =
        WaveApplication.get().appComponent.sharedPreferences()

    private val bioAuthService = WaveApplication.get().appComponent.bioAuthService()

    private val dalsaLioService = WaveApplication.get().appComponent.dalsaLioService()

    /**
     * Each access builds a new interface object. Because it is an inner class, every instance
     * forwards to this handler.
     */
    val postMessageJSInterface: PostMessageJSInterface
        get() = PostMessageJSInterface()

    /**
     * Message ids are compared as raw strings, and the enum names do not always match them; for
     * example, WEB_VIEW_LOADED travels as "webview_spinner_loaded". A new message needs a branch
     * in both parsePostMessage and handlePostMessage.
     */
    enum class MessageIdType(val messageId: String) {
        SIGN_OUT("sign_out"),
        BIOMETRY_TYPE("get_biometry_type"),
        BIOMETRY_ENABLED("get_biometry_enabled"),
        TOGGLE_BIOAUTH("set_biometry_enabled"),
        OPEN_URI("open_uri"),
        OPEN_URI_BROWSER("open_uri_browser"),
        OPEN_ATM_LOCATOR("open_atm_locator"),
        IS_NATIVE_MOBILE_HOST("is_native_mobile_host"),
        GET_TMX_SESSION_ID("get_tmx_session_id"),
        REGENERATE_TMX_SESSION("regenerate_tmx_session"),
        APP_ENTERED_FOREGROUND("app_entered_foreground"),
        WEB_VIEW_LOADED("webview_spinner_loaded"),
        REACT_NATIVE("react_native"),
        DOCUMENT_SCAN("open_document_scan"),
        SET_LOCAl_STORAGE("set_local_storage"),
        GET_LOCAl_STORAGE("get_local_storage"),
        OPEN_WALLET("open_apple_wallet"),
        CHECK_DEPOSIT("open_check_deposit"),
        REQUEST_APP_RATINGS("request_app_ratings"),
        REMOVE_DEEP_LINK("remove_deep_link"),
        CHECK_PERMISSION("check_permission"),
        REQUEST_PERMISSION("request_permission"),
        OPEN_SHARE_SHEET("open_share_sheet")
    }

    /**
     * Returns a PostMessage carrying only the fields its id needs, or null for an unknown id. Any
     * JSONException, whether from bad JSON or a missing required key, turns the message into a
     * react_native message that carries the original string.
     */
    private fun parsePostMessage(jsonData: String): PostMessage? {
        return try {

            val jsonObject = JSONObject(jsonData)
            // A message without messageId defaults to react_native, so {"a":1} is forwarded whole
            // to React Native.
            val messageId =
                jsonObject.optString(messageIdKey, MessageIdType.REACT_NATIVE.messageId)

            when (messageId) {
              MessageIdType.SIGN_OUT.messageId,
              MessageIdType.BIOMETRY_TYPE.messageId,
              MessageIdType.WEB_VIEW_LOADED.messageId,
              MessageIdType.OPEN_ATM_LOCATOR.messageId,
              MessageIdType.GET_TMX_SESSION_ID.messageId,
              MessageIdType.REGENERATE_TMX_SESSION.messageId,
              MessageIdType.APP_ENTERED_FOREGROUND.messageId,
              MessageIdType.OPEN_WALLET.messageId,
              MessageIdType.REQUEST_APP_RATINGS.messageId,
              MessageIdType.REMOVE_DEEP_LINK.messageId,
              MessageIdType.BIOMETRY_ENABLED.messageId -> {
                  // These ids carry no payload, so only the id is kept.
                  PostMessage(messageId)
                }
                MessageIdType.TOGGLE_BIOAUTH.messageId -> {
                    // getBoolean throws when "enabled" is missing or is not a boolean. The catch
                    // then forwards the text to React Native rather than toggling anything.
                    val enabled = jsonObject.getBoolean(enabledKey)
                    PostMessage(messageId, enabled = enabled)
                }
                MessageIdType.IS_NATIVE_MOBILE_HOST.messageId -> {
                    // The key read here is literally "tmxSessionIdKey". The value travels in data
                    // and is compared in verifyNativeMobileHost.
                    val tmxSessionId = jsonObject.getString(tmxSessionIdKey)
                    PostMessage(messageId, data = tmxSessionId)
                }
                MessageIdType.OPEN_URI.messageId -> {
                    val uri = jsonObject.getString(uriKey)
                    // Both uri and title are required. For example,
                    // {"messageId":"open_uri","uri":"x"} has no title, so getString throws and the
                    // catch makes it a react_native message.
                    val title = jsonObject.getString(titleKey)
                    PostMessage(messageId, uri = uri, title = title)
                }
                MessageIdType.OPEN_URI_BROWSER.messageId -> {
                    val uri = jsonObject.getString(uriKey)
                    PostMessage(messageId, uri = uri)
                }
                MessageIdType.CHECK_DEPOSIT.messageId,
                MessageIdType.GET_LOCAl_STORAGE.messageId,
                MessageIdType.SET_LOCAl_STORAGE.messageId,
                MessageIdType.DOCUMENT_SCAN.messageId,
                MessageIdType.REACT_NATIVE.messageId,
                MessageIdType.CHECK_PERMISSION.messageId,
                MessageIdType.REQUEST_PERMISSION.messageId -> {
                    // Keeps the whole original JSON text, so each handler can parse it again into
                    // its own settings, parameters or permission object.
                    PostMessage(messageId, data = jsonData)
                }
                MessageIdType.OPEN_SHARE_SHEET.messageId -> {
                    val fileName = jsonObject.getString(fileNameKey)
                    val fileURL = jsonObject.getString(fileURLKey)
                    // Both fileName and fileURL must be present, or the catch below reroutes the
                    // message to React Native.
                    PostMessage(messageId, fileName = fileName, fileURL = fileURL)
                }
                else -> null
            }
        } catch (jsonException: JSONException) {
            // Text that is not JSON at all, such as hello, also ends up here as a react_native
            // message with data hello.
            PostMessage(MessageIdType.REACT_NATIVE.messageId,  data = jsonData)
        }
    }

    /**
     * The !! reads rely on parsePostMessage having set those fields for that id. A PostMessage
     * built elsewhere without them throws a NullPointerException.
     */
    private fun handlePostMessage(postMessage: PostMessage) {
        when (postMessage.messageId) {
            MessageIdType.SIGN_OUT.messageId -> signOut()
            MessageIdType.BIOMETRY_TYPE.messageId -> evalBiometryType()
            MessageIdType.BIOMETRY_ENABLED.messageId -> evalBiometryEnabledType()
            MessageIdType.TOGGLE_BIOAUTH.messageId -> toggleBioAuth(postMessage.enabled!!)
            MessageIdType.WEB_VIEW_LOADED.messageId -> hideSpinner()
            MessageIdType.OPEN_URI.messageId -> openUri(
                postMessage.uri!!,
                postMessage.title!!
            )
            MessageIdType.OPEN_URI_BROWSER.messageId -> openUriBrowser(postMessage.uri!!)
            MessageIdType.REACT_NATIVE.messageId -> {
                // The message text goes into a map under "data" and is sent as a topMessage event
                // for this web view's id.
                val data: WritableMap =
                    Arguments.createMap()
                data.putString("data", postMessage.data)
                dispatchEvent(
                    TopMessageEvent(
                        webView.id,
                        data
                    )
                )
            }
            MessageIdType.OPEN_ATM_LOCATOR.messageId -> openAtm()
            MessageIdType.GET_TMX_SESSION_ID.messageId -> getTmxSession()
            MessageIdType.REGENERATE_TMX_SESSION.messageId -> regenerateTmxSession()
            MessageIdType.IS_NATIVE_MOBILE_HOST.messageId -> verifyNativeMobileHost(postMessage.data)
            // The same string already parsed in parsePostMessage, so this second parse gets the
            // full message object.
            MessageIdType.DOCUMENT_SCAN.messageId -> openDocumentVerifyService(
                DocumentSettings(
                    JSONObject(
                        postMessage.data!!
                    )
                )
            )
            MessageIdType.SET_LOCAl_STORAGE.messageId -> setWebviewLocalStorage(
                JSONObject(postMessage.data!!)
            )
            MessageIdType.GET_LOCAl_STORAGE.messageId -> getWebviewLocalStorage(
                JSONObject(
                    postMessage.data!!
                )
            )
            MessageIdType.OPEN_WALLET.messageId -> openWallet()
            // Only this branch catches JSONException, raised when CheckDepositScanParamsImpl reads
            // the message. The page then gets an error result through receiveCheckDepositData.
            MessageIdType.CHECK_DEPOSIT.messageId -> {
                try {
                    openCheckDepositService(
                        CheckDepositScanParamsImpl(
                            postMessage
                        )
                    )
                } catch (jsonException: JSONException) {
                    sendMessageResultError(jsonException, "receiveCheckDepositData")
                }
            }
            MessageIdType.REQUEST_APP_RATINGS.messageId -> openAppRatings()
            MessageIdType.REMOVE_DEEP_LINK.messageId -> removeDeeplink()
            MessageIdType.CHECK_PERMISSION.messageId ->
                checkPermission(Permission.convertTo(message = postMessage))
            MessageIdType.REQUEST_PERMISSION.messageId -> {
                // A random code from PermissionRequest.requestCodeRange tags this request, so the
                // subscriber in openPermissionRequest can pick out its own progress.
                val requestCode = PermissionRequest.requestCodeRange.random()
                openPermissionRequest(
                    PermissionRequest(
                        requestCode,
                        postMessage
                    )
                )
            }
            MessageIdType.OPEN_SHARE_SHEET.messageId -> openShareSheet(
                postMessage.fileURL!!,
                postMessage.fileName!!
            )
        }
    }

    /**
     * A React Native event named topMessage that carries the message map. Coalescing is off, so
     * every posted message is delivered and none merge, which leaves the coalescing key of 0 with
     * no effect.
     */
    class TopMessageEvent(viewId: Int, private val mEventData: WritableMap) : Event<TopMessageEvent>(viewId) {

        override fun getEventName(): String {
            return EVENT_NAME
        }

        override fun dispatch(rctEventEmitter: RCTEventEmitter) {
            // Delivers the map to the JavaScript side under the view tag given to the constructor.
            rctEventEmitter.receiveEvent(viewTag, EVENT_NAME, mEventData)
        }

        override fun canCoalesce(): Boolean {
            return false
        }

        override fun getCoalescingKey(): Short {
            return 0
        }

        companion object {
            const val EVENT_NAME = "topMessage"
        }
    }

    /**
     * Precondition: context must be a ReactContext, or the cast throws a ClassCastException. The
     * event goes through the UIManagerModule's event dispatcher.
     */
    fun dispatchEvent(event: Event<*>) {
        val reactContext = context as ReactContext
        val eventDispatcher: EventDispatcher =
            reactContext.getNativeModule(UIManagerModule::class.java).eventDispatcher
        eventDispatcher.dispatchEvent(event)
    }

    protected fun signOut() {
        WaveApplication.get().logout()
    }

    protected fun evalBiometryType() {
        // The biometry type name is placed between single quotes as the callback argument.
        listener.evaluateJavascript("receiveBiometryType('" + bioAuthService.getViewModel().biometryType.typeName + "')")
    }

    protected fun evalBiometryEnabledType() {
        listener.evaluateJavascript("receiveBiometryEnabled('" + bioAuthService.getViewModel().biometryEnabled.typeName + "')")
    }

    protected fun toggleBioAuth(enabled: Boolean) {
        // Changes the setting only; the page gets no reply.
        bioAuthService.getViewModel().enableBiometrics(enabled)
    }

    /**
     * Page has loaded properly,
     * hide the spinner on the native layer
     */
    protected fun hideSpinner() {
        listener.onWebViewLoaded()
    }

    protected fun openUri(uri: String, title: String) {

        // Opens another SSOWebViewActivity for the given URI with the given title.
        val intent = SSOWebViewActivity.newIntent(
            context, uri, title
        )
        context.startActivity(intent)
    }

    protected fun openUriBrowser(uri: String) {
        // ACTION_VIEW lets the system choose an app for the URI. If no app can handle it,
        // startActivity throws ActivityNotFoundException.
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(uri)
        )
        context.startActivity(intent)
    }

    protected fun openAtm() {
        val intent = ATMLocatorActivity.newIntent(context)
        context.startActivity(intent)
    }

    protected fun getTmxSession() {
        // Reports the current static session ID without regenerating it.
        listener.evaluateJavascript("receiveCurrentTMXSessionID('" + DalsaLioService.sessionID + "')")
    }

    protected fun regenerateTmxSession() {
        // Regeneration must come first so the reply below carries the new ID. The safe call skips
        // regeneration when the service is absent.
        dalsaLioService?.regenerateSessionID()
        listener.evaluateJavascript("receiveNewTMXSessionID('" + DalsaLioService.sessionID + "')")
    }

    /**
     * Called by the owner when the app comes back to the foreground. A null time sends nothing.
     */
    fun appEnteredForeground(lastBackgroundingTime: String?) {
        if (lastBackgroundingTime != null) {
            listener.evaluateJavascript("receiveAppEnteredForeground('$lastBackgroundingTime')")
        }
    }

    protected fun verifyNativeMobileHost(tmxSessionId: String?) {
        // The comparison gives the text 'true' only when the posted ID equals the current session
        // ID, and 'false' otherwise.
        listener.evaluateJavascript("receiveIsNativeMobileHost('" + (tmxSessionId == DalsaLioService.sessionID) + "')")
    }

    /**
     * Does nothing and sends no reply when there is no user session component. The work runs on
     * the io scheduler and the callbacks run on the main thread. Each progress emission becomes
     * its own receiveDocumentData call.
     */
    protected fun openDocumentVerifyService(scanSettings: DocumentSettings) {
        val userSessionComponent = WaveApplication.get().userSessionComponent

        userSessionComponent?.let {
            val documentService = it.documentVerifyService()

            val subscription =
                documentService.startService(webView.context as Activity, scanSettings)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { currentProgress ->
                            val bridgeMessageResult =
                                DocumentScanBridgeMessageResult(currentProgress)
                            listener.evaluateJavascript("receiveDocumentData('" + bridgeMessageResult.toJsonObject() + "')")
                        },
                        { throwable ->
                            FirebaseCrashlytics.getInstance().recordException(throwable)
                            Log.e(
                                TAG,
                                throwable.localizedMessage,
                                throwable
                            )
                            val bridgeMessageResult = BridgeMessageResult()
                            bridgeMessageResult.setError(throwable.localizedMessage)
                            listener.evaluateJavascript("receiveDocumentData('" + bridgeMessageResult.toJsonObject() + "')")
                        })

            // Adding the subscription to the web view's CompositeDisposable means that disposing
            // that container stops further callbacks.
            subscription.addTo(webView.compositeDisposable)
        }
    }

    /**
     * Example: {"key":"feature_data","value":"x"} stores "x" under
     * WEBVIEW_LOCAL_STORAGE_feature_data. A missing or null value writes nothing and leaves any
     * older entry in place. A missing key makes getString throw.
     */
    private fun setWebviewLocalStorage(jsonObject: JSONObject) {
        val key = jsonObject.getString(handlerLocalStorageKey)
        if (key != null) {
            val value = if (jsonObject.isNull(handlerLocalStorageKeyValue)) null
                else jsonObject.getString(handlerLocalStorageKeyValue)
            if (value != null) {
                sharedPreferences
                    .edit()
                    .putString(webviewLocalStorageKeyPrefix + key, value)
                    .apply()
            }
        }
    }

    private fun getWebviewLocalStorage(jsonObject: JSONObject) {
        val key = jsonObject.getString(handlerLocalStorageKey)
        if (key != null) {
            // Reading through the all map returns a value of any stored type. A missing entry
            // becomes the text null in the reply.
            val value = sharedPreferences.all[webviewLocalStorageKeyPrefix + key]
            // Backslashes are escaped before quotes so the backslash added in front of each quote
            // is not doubled. For example, a'b\c becomes a\'b\\c.
            listener.evaluateJavascript("receiveWebviewLocalStorage('${value.toString().replace("\\", "\\\\").replace("'", "\\'")}')")
        }
    }

    /**
     * Tries the first wallet package, then the second, and shows an alert if neither is installed.
     */
    private fun openWallet() {
        // Any exception from getPackageInfo, such as NameNotFoundException, counts as not
        // installed.
        fun isInstalled(packageName: String): Boolean {
            var isInstalled = true
            try {
                context.packageManager.getPackageInfo(packageName, 0)
            } catch (e: Exception) {
                isInstalled = false
            }
            return isInstalled
        }

        if (isInstalled("com.google.android.apps.walletnfcrel")) {
            val intent = context.packageManager
                .getLaunchIntentForPackage("com.google.android.apps.walletnfcrel")
            context.startActivity(intent)
        } else if (isInstalled("com.samsung.android.spay")) {
            val intent = context.packageManager
                .getLaunchIntentForPackage("com.samsung.android.spay")
            context.startActivity(intent)
        } else {
            // Neither package is present. The alert requires context to be a BaseActivity.
            val dialogMessage = context.resources.getString(R.string.open_wallet_error_msg)
            val alertEvent = AlertEvent(context.resources.getString(R.string.open_wallet_error_title), dialogMessage)
            val alertArg = AlertDialogArgs(alertEvent)
            val activity = context as Activity
            (activity as BaseActivity).showAlert(alertArg)
        }
    }

    /**
     * The service comes from the app component, not the user session. Only progress that reports
     * isStopped is sent to the page, and errors go through sendMessageResultError.
     */
    protected fun openCheckDepositService(scanParams: CheckDepositScanParams) {
        val depositService = WaveApplication.get().appComponent.checkDepositService()

        val subscription = depositService.startScan(
            scanParams,
            webView.context as Activity
        )
            .subscribe(
                { currentProgress ->
                    if (currentProgress.isStopped) {
                        val bridgeMessageResult =
                            CheckScanBridgeMessageResult(currentProgress)
                        listener.evaluateJavascript("receiveCheckDepositData('" + bridgeMessageResult.toJsonObject() + "')")
                    }
                },
                { throwable ->
                    sendMessageResultError(throwable, "receiveCheckDepositData")
                })

        subscription.addTo(webView.compositeDisposable)
    }

    /**
     * Shared error path: the exception is recorded in Crashlytics and logged, then
     * jsCallbackName('...') is called with a result whose error is the exception's message.
     */
    protected fun sendMessageResultError(
        throwable: Throwable,
        jsCallbackName: String
    ) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
        Log.e(TAG, throwable.localizedMessage, throwable)

        val bridgeMessageResult =
            BridgeMessageResult()
        bridgeMessageResult.setError(throwable.localizedMessage)

        listener.evaluateJavascript(jsCallbackName + "('" + bridgeMessageResult.toJsonObject() + "')")
    }

    /**
     * Launches the in-app review flow only if the request succeeds. A failed request is ignored,
     * and context must be an Activity.
     */
    private fun openAppRatings() {
        val reviewManager= ReviewManagerFactory.create(context)
        var request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { request ->
            if (request.isSuccessful) {
                val reviewInfo = request.result
                val flow = reviewManager.launchReviewFlow(context as Activity, reviewInfo)
                flow.addOnCompleteListener { _ ->
                    // Nothing to do once the review flow has finished.
                }
            }
        }
    }

    /**
     * Removes two fixed keys. The second equals webviewLocalStorageKeyPrefix plus feature_data,
     * which is the entry setWebviewLocalStorage writes for key feature_data.
     */
    private fun removeDeeplink() {
        val sharedPreferences = WaveApplication.get().appComponent.sharedPreferences()
        val editor = sharedPreferences.edit()
        editor.remove("money_relative_url")
        editor.remove("WEBVIEW_LOCAL_STORAGE_feature_data")
        editor.apply()
    }

    /**
     * Checks without prompting. allowed is 0 when nothing is denied and -1 otherwise, the same
     * values as PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED.
     */
    protected fun checkPermission(permission: Permission) {
        val permissionService = WaveApplication.get().appComponent.permissionService()
        val deniedPermissions = permissionService
            .checkPermissions(context, arrayOf(permission.manifestPermission))

        if (deniedPermissions.isEmpty()) {
            permission.allowed = 0
        } else {
            permission.allowed = -1
        }

        val bridgeMessageResult =
            PermissionRequestBridgeMessageResult(permission)
        listener.evaluateJavascript("receiveCheckPermissionData('" + bridgeMessageResult.toJsonObject() + "')")
    }

    /**
     * Only emissions whose request code matches this request and whose status is FINISHED are
     * sent, so intermediate states and other requests produce no reply.
     */
    protected fun openPermissionRequest(request: PermissionRequest) {
        val permissionService = WaveApplication.get().appComponent.permissionService()

        val subscription = permissionService.requestPermissions(
            context as Activity,
            request
        )
            .subscribe(
                { currentProgress ->
                    if ((currentProgress.request.requestCode == request.requestCode)
                        && (currentProgress.status == PermissionRequestProgress.Status.FINISHED)) {

                        // Only the first permission of the request is reported back.
                        val permission = currentProgress.request.permissions[0] as Permission
                        val bridgeMessageResult =
                            PermissionRequestBridgeMessageResult(
                                permission
                            )
                        listener.evaluateJavascript(
                            "receivePermissionRequestData"
                                    + "('" + bridgeMessageResult.toJsonObject() + "')"
                        )
                    }
                },
                { throwable ->
                    sendMessageResultError(throwable, "receivePermissionRequestData")
                })

        subscription.addTo(webView.compositeDisposable)
    }

    /**
     * Downloads fileURL, saves it as an app-private file named fileName, and opens a share chooser
     * for it. Nothing happens if either argument is null.
     */
    private fun openShareSheet(fileURL: String?, fileName: String?) {
        if (fileName != null && fileURL != null) {
            val request = Request.Builder().url(fileURL).build()
            val client = OkHttpClient.Builder().build()
            val call = client.newCall(request)
            // enqueue returns at once, and the callbacks run on an OkHttp worker thread, not the
            // main thread.
            call.enqueue(object : Callback {
                override fun onResponse(call: Call, response: Response) {
                    // A response that is not successful is closed and dropped, and the page gets
                    // no reply.
                    if (!response.isSuccessful) {
                        response.close()
                        return
                    }
                    response.body?.byteStream()?.use { inputStream ->
                        try {
                            // MODE_PRIVATE replaces any existing file with the same name. The
                            // whole body is read into memory before it is written.
                            context.openFileOutput(fileName, Context.MODE_PRIVATE).use {
                                it.write(inputStream.readBytes())
                            }
                            val fileStream = context.getFileStreamPath(fileName)
                            val pathString = fileStream.absolutePath

                            Intent().apply {
                                action = Intent.ACTION_SEND
                                putExtra(
                                    Intent.EXTRA_STREAM,
                                    FileProvider.getUriForFile(
                                        context,
                                        "${context.packageName}.provider",
                                        File(pathString)
                                    )
                                )
                                putExtra(Intent.EXTRA_TEXT, fileName)
                                // The wildcard MIME type lets any share target accept the file.
                                type = "*/*"
                                context.startActivity(Intent.createChooser(this, null))
                            }
                        } catch (e: IOException) {
                            // A write or read failure is reported to Sentry only, and no chooser
                            // opens.
                            Sentry.captureException(e, "Web view open share sheet failed")
                        }
                    }
                }

                override fun onFailure(call: Call, e: IOException) {
                    // A network failure is reported to Sentry, and the page gets no reply.
                    Sentry.captureException(e, "File download failed")
                }
            })
        }
    }

    /**
     * Parsed form of one page message. Besides messageId, only the fields that id needs are set,
     * and the rest stay null.
     */
    data class PostMessage(
        val messageId: String,
        val uri: String? = null,
        val title: String? = null,
        val enabled: Boolean? = null,
        val data: String? = null,
        val fileName: String? = null,
        val fileURL: String? = null
    )

    inner class PostMessageJSInterface {

        /**
         * Callable from the page's JavaScript. Android runs such methods on a WebView background
         * thread, not the main thread.
         */
        @JavascriptInterface
        fun postMessage(jsonData: String) {
            // The literal text undefined is logged and dropped before any parsing.
            if (jsonData == "undefined") {

                Log.d(
                    TAG,
                    "postMessage received undefined jsonData"
                )
                return
            }
            val postMessage = parsePostMessage(jsonData)

            // A null result, meaning an unknown messageId, is ignored silently.
            postMessage?.let {
                handlePostMessage(
                    it
                )
            }

        }
    }

    /**
     * JSON field names read from page messages, plus the preference prefix for page local storage.
     */
    companion object {
        val TAG: String = SSOWebViewMessageHandler::class.java.name

        const val messageIdKey = "messageId"

        const val enabledKey = "enabled"

        const val uriKey = "uri"

        const val titleKey = "title"

        /**
         * The key string itself is "tmxSessionIdKey", and the page must send exactly that name.
         */
        const val tmxSessionIdKey = "tmxSessionIdKey"

        const val webviewLocalStorageKeyPrefix =
            "WEBVIEW_LOCAL_STORAGE_"
        const val handlerLocalStorageKey = "key"
        const val handlerLocalStorageKeyValue = "value"
        const val requiredKey = "required"

        const val descKey = "description"

        const val permissionKey = "permission"

        const val fileNameKey = "fileName"

        const val fileURLKey = "fileURL"
    }
}
