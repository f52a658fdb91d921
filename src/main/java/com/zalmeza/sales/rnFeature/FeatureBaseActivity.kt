/*
 * Hosts React Native feature screens and single-sign-on web views in one container, choosing which
 * to show from a serialized feature descriptor carried in the launching Intent. On a fresh create
 * it reads that descriptor and calls launch, which first diverts to the login feature when
 * authentication is required and nobody is logged in, then shows the feature or, when offline, an
 * error fragment, and may add an upgrade prompt. A sign-out broadcast pops the current fragment,
 * and a routing deep link is resumed in onStart. React Native permission requests go through an
 * injected permission service and are reported back once finished, while activity results and key
 * events are forwarded to the current fragment.
 */
package com.zalmeza.sales.rnFeature

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.webkit.ValueCallback
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener
import com.facebook.soloader.SoLoader
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.imagepicker.permissions.OnImagePickerPermissionsCallback
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.application.activity.ActivityModule
import com.zalmeza.sales.application.application.AppComponent
import com.zalmeza.sales.application.usersession.UserSessionComponent
import com.zalmeza.sales.rnBridge.RNBridgeService
import com.zalmeza.sales.rnNavigation.SafeFragmentTransaction
import com.zalmeza.sales.services.application.UpgradePromptFragment
import com.zalmeza.sales.services.auth.SecurityService
import com.zalmeza.sales.services.bioAuth.BiometricAuthService
import com.zalmeza.sales.services.deepLinking.DeepLinkListenerNotification
import com.zalmeza.sales.services.deepLinking.DeepLinkingService
import com.zalmeza.sales.services.permissions.PermissionRequestProgress
import com.zalmeza.sales.services.permissions.models.PermissionRequest
import com.zalmeza.sales.ui.base.BaseActivity
import com.zalmeza.sales.ui.error.ErrorFragment
import com.zalmeza.sales.ui.ssoWebView.SSOWebView
import com.zalmeza.sales.ui.ssoWebView.SSOWebViewFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

/**
 * BaseActivity to show RNFeatureFragment
 *
 */
open class FeatureBaseActivity : BaseActivity(),
    OnImagePickerPermissionsCallback,
    DeepLinkListenerNotification.DeepLinkListener, PermissionAwareActivity {

    companion object {
        val TAG: String =
            FeatureBaseActivity::class.java.name

        /**
         * Intent extra key holding a serialized FeatureApp; onCreate reads it back only on a fresh
         * create.
         */
        const val FEATURE_APP_EXTRA = "FEATURE_APP_EXTRA"
        /**
         * Return an Intent to start the activity
         */
        fun newIntent(
            context: Context,
            featureApp: FeatureApp? = null
        ): Intent {
            // The intent targets FeatureControllerActivity, and the extra is added only for a
            // non-null featureApp, so without one launch takes its error branch.
            val intent = Intent(context, FeatureControllerActivity::class.java)
            featureApp?.let {
                intent.putExtra(FEATURE_APP_EXTRA, featureApp)
            }
            return intent
        }
    }

    /****************************************************
     * Instance Variables
     ***************************************************/
    @Inject lateinit var deeplinkService: DeepLinkingService
    @Inject lateinit var bioAuthService: BiometricAuthService
    @Inject lateinit var broadcastManager: LocalBroadcastManager
    /**
     * Passed to RNBridgeService during onCreate.
     */
    @Inject lateinit var bundles : List<String>

    @Inject lateinit var securityService: SecurityService

    /**
     * Set in onCreate only when there is no saved state and cleared by popCurrentFeatureFragment,
     * so it is null after a recreation.
     */
    protected var featureApp: FeatureApp? = null

    /**
     * Pending web file-chooser callback; onActivityResult answers it once for FILE_CHOOSER_RESULT
     * and then clears it.
     */
    var mUploadMessage: ValueCallback<Array<Uri?>>? = null

    //Sign out broadcast receiver
    private val broadcastReceiever: SignOutBroadcastReceiver = SignOutBroadcastReceiver()

    /**
     * The margin starts at the status bar height and is zeroed below Android P, or on P and later
     * when a display cutout is present, so it survives only on P and later without a cutout.
     */
    override fun onAttachedToWindow() {
        val layout = findViewById<RelativeLayout>(R.id.main_relative_layout)

        val lp = layout.layoutParams as FrameLayout.LayoutParams
        lp.topMargin = statusBarHeight

        // Device has notch so we dont need to push layout below title bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.decorView.rootWindowInsets.displayCutout?.let{
                lp.topMargin = 0

            }
        } else {
            lp.topMargin = 0
        }
        findViewById<RelativeLayout>(R.id.main_relative_layout).layoutParams = lp
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Native libraries are initialised before the bridge service and any React Native fragment
        // are created.
        SoLoader.init(this, false);
        setContentView(R.layout.activity_main_framelayout)
        addDebugBanner()

        RNBridgeService(bundles)

        // Register for sign out broadcasts
        broadcastManager.registerReceiver(broadcastReceiever, IntentFilter("com.zalmeza.sales.intent.action.SIGN_OUT"))

        this.deeplinkService.listeners.addListener(this)

        // With saved state, launch is skipped and featureApp is not restored.
        if (savedInstanceState == null) {
            if(this.intent.hasExtra(FEATURE_APP_EXTRA)) {
                // The cast throws if the extra holds anything other than a FeatureApp.
                this.featureApp = this.intent.getSerializableExtra(FEATURE_APP_EXTRA) as FeatureApp;
            }
            this.launch();
        }

    }

    override fun onStart() {
        super.onStart()
        //Notify the deeplinking service we are ready to accept a deeplink
        this.deeplinkService.deeplink?.let { deepLink ->
            if (deepLink.isRouting) {
                // Only a deep link still marked as routing is handed back to this activity.
                deepLink.postRoute(this)
            }
        }
    }

    /**
     * Undoes the receiver and listener registrations made in onCreate and clears biometric state
     * before the base class tears down.
     */
    override fun onDestroy() {
        this.broadcastManager.unregisterReceiver(broadcastReceiever)
        this.deeplinkService.listeners.removeListener(this)
        this.bioAuthService.clear()
        super.onDestroy()
    }

    /**
     * Does nothing else when tryLaunchLogin has already shown login; a null featureApp shows an
     * alert and records a non-fatal exception instead.
     */
    open fun launch() {
        this.featureApp?.let { featureApp ->
            // If the user needs to be authenticate then we want to launch the login
            // we do not want to launch the down screen in the background
            if (!tryLaunchLogin(featureApp)) {
                // The login feature is launched even offline; any other feature needs a connection
                // or the error fragment is shown.
                if (WaveApplication.isOnline() || featureApp.appName == FeatureApp.AppName.LOGIN_MOBILE) {
                   launchFeature(this.featureApp!!)
                } else {
                    ErrorFragment().show(supportFragmentManager, ErrorFragment.TAG)
                }
                // The upgrade check is skipped in debug builds, without a user session, and for
                // local-packager features; the prompt is added above the feature without a
                // back-stack entry.
                if (!WaveApplication.isDebugBuild()) {
                    val userSessionComponent = WaveApplication.get().userSessionComponent
                    userSessionComponent?.let { userSessionComponent ->
                        if (this.featureApp!!.type != FeatureApp.AppType.LOCAL_PACKAGER
                            && userSessionComponent.applicationService().needsUpgrade(this)) {
                                addFragment(
                                    UpgradePromptFragment(),
                                    UpgradePromptFragment.TAG,
                                    R.id.container_main, false
                                )
                            }
                    }
                }
            }
        } ?: run {
            val error = Throwable("FeatureApp cannot be null on launch.")
            val errorMsg = resources.getString(R.string.error_kind_unexpected)
            showAlertError(errorMsg)
            FirebaseCrashlytics.getInstance().recordException(Exception(error))
        }
    }

    /**
     * Short-circuits: returns true only when the feature needs authentication and no user is
     * logged in, and in that case launches the login feature as a side effect. The login
     * descriptor must be found or the !! throws.
     */
    fun tryLaunchLogin(featureApp: FeatureApp): Boolean = featureApp.requiresAuthentication()
            && !this.securityService.isUserLoggedIn()
            && run {
        val loginFeatureApp = FeatureApp.findbyAppName(FeatureApp.AppName.LOGIN_MOBILE)!!
        launchFeature(loginFeatureApp)
        true
    }

    fun launchFeature(featureApp: FeatureApp) {
        // Feature apps load a bundle from BUNDLE_PATH_KEY, local-packager apps load from the
        // packager with biometrics off, and every other type becomes a web view opened at URL_KEY;
        // a missing map or key throws.
        val fragment = when(featureApp.type) {
            FeatureApp.AppType.FEATURE_APP -> {
                val data = featureApp.data!!
                RNFeatureFragment.Builder(
                    data["BUNDLE_PATH_KEY"]!!,
                    "Main",
                    mPackagerOnly = false,
                    mIsMainFeature = featureApp.isMainFeature(),
                    mUsesBioAuth = featureApp.requiresAuthentication()).build()
            }

            FeatureApp.AppType.LOCAL_PACKAGER -> {
                RNFeatureFragment.Builder(
                    mComponentName = "Main",
                    mPackagerOnly = true,
                    mIsMainFeature = true,
                    mUsesBioAuth = false).build()
            }

            else -> {
                val data = featureApp.data!!
                SSOWebViewFragment.newInstance(data["URL_KEY"]!!)
            }
        }

        Log.d(TAG, "SFT - launchFeature() - appType: ${featureApp.appName}, backStack: ${supportFragmentManager.backStackEntryCount}")

        // Users dont expect certain apps to stack
        when (featureApp.appName) {
            // These three apps replace the container content with no back stack, while any other
            // app is added on top so back returns to the previous one. A null appName throws when
            // the tag is built.
            FeatureApp.AppName.WAVE_MONEY, FeatureApp.AppName.LOGIN_MOBILE, FeatureApp.AppName.SALES_MOBILE -> {
                replaceFragment(
                    fragment,
                    fragmentTag = featureApp.appName?.name!!,
                    containerViewId = R.id.container_main,
                    addToBackStack = false
                )
            }
            else -> {
                addFragment(
                    fragment,
                    fragmentTag = featureApp.appName?.name!!,
                    containerViewId = R.id.container_main,
                    addToBackStack = true
                )
            }
        }
    }

    /**
     * Replaces the container content with a packager-only main React Native fragment tagged
     * "packager", using biometric auth only when useBioAuth is true.
     */
    fun connectToPackagerRNFeatureFragment(
        packagerAddress: String?,
        packagerPort: Int?,
        useBioAuth: Boolean = false) {
        replaceFragment(
            RNFeatureFragment.Builder(
                mComponentName = "Main",
                mPackagerOnly = true,
                mIsMainFeature = true,
                mUsesBioAuth = useBioAuth).build(),
            fragmentTag = "packager",
            containerViewId = R.id.container_main
            )

    }

    /**
     *  See [SafeFragmentTransaction] for what we're popping.
     *
     */
    open fun popCurrentFeatureFragment(launch: Boolean = true) {
        // Cleared before popping, so a launch after the pop runs with no feature unless one is set
        // in between.
        this.featureApp = null;
        disposables.let { disposable ->
            disposable.add(
                popFragment()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        if(result.type == SafeFragmentTransaction.TransactionResult.ResultType.COMPLETED) {
                            // Relaunch happens only after a completed pop and only when requested.
                            if (launch) {
                                this.launch()
                            }
                        } else {
                            // Any non-completed transaction result shows a generic error toast.
                            val errorMsg = getString(R.string.error_kind_unexpected)
                            showToast(errorMsg)
                        }
                    }, {
                        // Stream errors are only logged.
                        Log.e(TAG, it.localizedMessage, it)
                    })
            )
        }
    }

    /**
     * Inject dependencies into this Activity
     */
    override fun injectDependencies(appComponent: AppComponent, userSessionComponent: UserSessionComponent?) {
        // Injects through an activity-scoped subcomponent; the user session component is not used
        // here.
        appComponent.plus(ActivityModule(this)).inject(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        (supportFragmentManager.findFragmentById(R.id.container_main) as? RNFeatureFragment)?.run {
            // The current React Native fragment sees the result first, before the file-chooser
            // handling and the base class.
            onActivityResult(requestCode, resultCode, data)
        }

        // A successful file-chooser result that carries data is delivered; otherwise null is
        // delivered. It is cleared afterwards so the callback receives a value once.
        if(requestCode == SSOWebView.FILE_CHOOSER_RESULT) {
            // A RESULT_OK intent whose dataString is non-null yields a one-element array of that
            // Uri; a cancelled result or missing data yields null.
            val results = if (resultCode == RESULT_OK && data?.dataString != null) arrayOf<Uri?>(Uri.parse(data.dataString)) else null
            this.mUploadMessage?.onReceiveValue(results)
            this.mUploadMessage = null
        }

        // Called last, after the fragment and file-chooser handling.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Because elvis binds tighter than ||, the base handler runs only when there is no React
        // Native fragment or it returns false.
        return (supportFragmentManager.findFragmentById(R.id.container_main) as? RNFeatureFragment)?.run {
            this.onKeyUp(keyCode, event)
        } ?: false || super.onKeyUp(keyCode, event)
    }

    /**
     * A null message is shown as an empty alert.
     */
    override fun OnError(message: String?, throwable: Throwable?) {
        showAlertError(message ?: "")
    }
    /**
     * Continuing without a deep link needs no action here.
     */
    override fun OnContinueWithoutLinking() {}

    /**
     * Inner so it can pop this activity's fragment; popping uses the default launch = true.
     */
    inner class SignOutBroadcastReceiver: BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            popCurrentFeatureFragment()
        }

    }

    enum class NavOption  {
        AUTO,
        ADD,
        REPLACE
    }

    /**
     * Wraps the requested permissions and code in a PermissionRequest; the subscription lives in
     * disposables and errors are only logged.
     */
    override fun requestPermissions(
        permissions: Array<out String>,
        requestCode: Int,
        listener: PermissionListener
    ) {
        //Start permission request
        val disposable = permissionService.requestPermissions(this, PermissionRequest(arrayOf(*permissions), requestCode))
            .subscribe({
                permissionResultHandler(it, listener)
            }, {
                Log.e(TAG, it.localizedMessage)
            })

        disposable.addTo(disposables)
    }

    /**
     * Each call adds another subscription to the shared relay, so every registered listener
     * receives each finished result until disposables is cleared.
     */
    override fun setPermissionListener(listener: PermissionListener){
        val disposable = permissionService.permissionRelay
            .subscribe({
                permissionResultHandler(it, listener)
            }, {
                Log.e(TAG, it.localizedMessage)
            })

        disposable.addTo(disposables)
    }

    /**
     * Progress updates are ignored until FINISHED, then the request code, permissions and grant
     * results go to the listener once per event.
     */
    private fun permissionResultHandler(progress: PermissionRequestProgress, listener: PermissionListener){
        if (progress.status == PermissionRequestProgress.Status.FINISHED) {
            listener.onRequestPermissionsResult(
                progress.request.requestCode,
                progress.request.manifestPermissions,
                progress.request.grantResults
            )
        }
    }
}
