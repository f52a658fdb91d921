/*
 * Hosts a React Native component inside an Android fragment and serves as the permission-aware
 * host that the React runtime calls for permission checks and requests. Builder collects launch
 * options: environment values, a flavour name, and the main-feature and authentication flags.
 * newInstance stores these in the fragment arguments, and onCreate reads them back. onCreateView
 * creates or reuses an RNAppHost and starts the component in a new root view. onResume and onPause
 * pass lifecycle and back-button events to the instance manager. Teardown is delayed by 500 ms:
 * the view is unmounted after it is detached, and the host is destroyed only if it is not resumed
 * by then.
 */
package com.zalmeza.sales.rnFeature

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.facebook.infer.annotation.Assertions
import com.facebook.react.ReactRootView
import com.facebook.react.common.LifecycleState
import com.facebook.react.devsupport.DoubleTapReloadRecognizer
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.services.bioAuth.BiometricAuthService
import com.zalmeza.sales.services.environment.Environment
import com.zalmeza.sales.services.environment.EnvironmentService
import com.zalmeza.sales.services.permissions.PermissionRequestProgress
import com.zalmeza.sales.services.permissions.PermissionService
import com.zalmeza.sales.services.permissions.models.PermissionRequest
import com.zalmeza.sales.ui.base.BaseActivity
import com.zalmeza.sales.ui.base.BaseFragment
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import kotlin.reflect.full.memberProperties

class RNFeatureFragment : BaseFragment(), PermissionAwareActivity {

    /**
     * Stays null until the first onCreateView and then survives view recreation, so every caller
     * checks it with let.
     */
    var reactNativeHost: RNAppHost? = null
    private var mBundlePath : String? = null
    private var mComponentName : String? = null
    private var mLaunchOptions: Bundle? = null
    private var mReactRootView: ReactRootView? = null
    private var mDoubleTapReloadRecognizer: DoubleTapReloadRecognizer? = null
    private var mPackagerOnly : Boolean = false
    private var mIsMainFeature: Boolean = false
    private var mUseBioAuth: Boolean = false
    private val app = WaveApplication.get()
    /**
     * Resolved from the application component when the fragment is constructed, not by injection.
     */
    private val permissionService: PermissionService = app.appComponent.permissionService()
    /**
     * Filled by inject in onCreate; reading it before that throws an uninitialized-property
     * exception.
     */
    @Inject
    lateinit var bioAuthService: BiometricAuthService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (WaveApplication.get()).appComponent.inject(this)
        if (arguments != null) {
            this.mBundlePath = arguments?.getString(ARG_BUNDLE_PATH)
            this.mComponentName = arguments?.getString(ARG_COMPONENT_NAME)
            // The enclosing check makes arguments non-null here, and a missing key reads as false,
            // so the !! does not fail.
            this.mPackagerOnly = arguments?.getBoolean(ARG_PACKAGE_ONLY)!!
            this.mLaunchOptions = arguments?.getBundle(ARG_LAUNCH_OPTIONS)
        }

        // A fragment created without newInstance arguments fails here, before any view exists.
        if (this.mComponentName == null) {
            throw IllegalStateException("Cannot loadApp if component name is null")
        }
        this.mDoubleTapReloadRecognizer = DoubleTapReloadRecognizer()


        if(this.mLaunchOptions != null) {
            // A missing key falls back to false, and the stored value must be a Boolean for the
            // cast to succeed.
            this.mIsMainFeature = (mLaunchOptions?.get("IS_MAIN_FEATURE") ?: false) as Boolean

            this.mUseBioAuth = (mLaunchOptions?.get("REQUIRES_AUTHENTICATION") ?: false) as Boolean

            // Authentication starts only when both flags are true; onDestroy checks the same pair
            // before stopping it, so start and stop stay matched. The host activity must be a
            // BaseActivity.
            if(this.mIsMainFeature && this.mUseBioAuth) {
                bioAuthService.start(activity as BaseActivity, lifecycle)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results are forwarded only when the host already holds an instance manager.
        reactNativeHost?.let {
            if (it.hasInstance()) {
                it.reactInstanceManager.onActivityResult(activity, requestCode, resultCode, data)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A new root view is made every time the view is created, while the host is kept.
        this.mReactRootView = ReactRootView(context)
        // A host is made the first time the view is created and reused when the view is recreated.
        this.reactNativeHost = this.reactNativeHost ?: RNAppHost((WaveApplication.get() as Application),  mBundlePath, mPackagerOnly)
        this.mReactRootView?.setBackgroundColor(getResources().getColor(R.color.white))
        this.reactNativeHost?.let {
            // The launch options become the component's initial properties.
            this.mReactRootView?.startReactApplication(
                    it.reactInstanceManager,
                    this.mComponentName,
                    this.mLaunchOptions
            )
        }

        return mReactRootView
    }

    override fun onResume() {
        super.onResume()

        (activity as BaseActivity).addBackButtonListener(this)

        reactNativeHost?.let {
            if (it.hasInstance()) {
                // The host activity must also implement DefaultHardwareBackBtnHandler, or this
                // cast throws.
                it.reactInstanceManager.onHostResume(activity as Activity, activity as DefaultHardwareBackBtnHandler)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        (activity as BaseActivity).removeBackButtonListener(this)

        reactNativeHost?.let {
            if (it.hasInstance()) {
                it.reactInstanceManager.onHostPause(activity!!)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The view is detached at once so the manager stops driving it before the delayed unmount
        // below.
        reactNativeHost?.let {
            it.reactInstanceManager
                    .detachRootView(mReactRootView)
        }

        // The root view is detached from the instance manager at once but unmounted only 500 ms
        // later; the view to unmount is captured now, and the reference is cleared only if it
        // still holds that view.
        val rootView = mReactRootView
        Handler().postDelayed({
            rootView?.let {
                it.unmountReactApplication()
                if (mReactRootView === it) {
                    mReactRootView = null
                }
            }
        }, 500)
    }

    override fun onDestroy() {
        if(mIsMainFeature && mUseBioAuth) {
            bioAuthService.stop()
        }

        // After 500 ms, the host is destroyed and cleared only if its manager is not RESUMED at
        // that moment; a manager resumed again in the meantime is left alive.
        Handler().postDelayed({
            reactNativeHost?.let {

                if (it.hasInstance()) {
                    val instanceManager = it.reactInstanceManager

                    if (instanceManager.lifecycleState != LifecycleState.RESUMED) {
                        instanceManager.onHostDestroy(activity)
                        it.clear()
                    }
                }
            }

        }, 500)
        super.onDestroy()
    }

    class Builder constructor(
            private val mBundlePath: String = "",
            private val mComponentName: String,
            private val mPackagerOnly: Boolean,
            private val mIsMainFeature: Boolean,
            private val mUsesBioAuth: Boolean) {

        /**
         * The default options come from getEnvBundle when the builder is constructed;
         * setLaunchOptions replaces the whole bundle, dropping the environment, the target name
         * and both flags.
         */
        private var mLaunchOptions: Bundle = getEnvBundle()

        fun getEnvBundle(): Bundle {
            val bundle = Bundle()
            val environmentBundle = Bundle()

            // Reflection copies each member property of Environment from
            // EnvironmentService.environmentData under the property's name; every such property
            // must hold a String, or the cast throws.
            Environment::class.memberProperties.forEach {
                environmentBundle.putString(it.name, it.get(EnvironmentService.environmentData) as String)
            }

            // A SALES flavour gives "WaveSales", MONEY gives "WaveMoney", and any other value
            // gives "other".
            val flavourString = when (WaveApplication.productFlavour.value) {
                WaveApplication.ProductFlavourType.SALES.value -> "WaveSales"
                WaveApplication.ProductFlavourType.MONEY.value -> "WaveMoney"
                else -> "other"
            }

            bundle.putBundle("environment", environmentBundle)
            bundle.putString("targetName", flavourString)
            bundle.putBoolean("IS_MAIN_FEATURE", mIsMainFeature)
            bundle.putBoolean("REQUIRES_AUTHENTICATION", mUsesBioAuth)
            return bundle
        }

        /**
         * apply returns the builder, so calls can be chained before build.
         */
        fun setLaunchOptions(launchOptions: Bundle) = apply { this.mLaunchOptions = launchOptions }

        fun build(): RNFeatureFragment {
            // newInstance is private to the companion, so Builder is the way to create a
            // configured fragment.
            return RNFeatureFragment.newInstance(mBundlePath, mComponentName, mPackagerOnly, mLaunchOptions)
        }

    }

    /**
     * The pid and uid are ignored; the check always applies to this app.
     */
    override fun checkPermission(permission: String, pid: Int, uid: Int): Int {
        return this.checkSelfPermission(permission)
    }

    override fun checkSelfPermission(permission: String): Int {
        // An empty result from checkPermissions counts as granted, and any returned entry counts
        // as denied.
        val permissions = permissionService.checkPermissions(WaveApplication.context, arrayOf(permission))
        if (permissions.isEmpty()) {
            return PackageManager.PERMISSION_GRANTED
        }
        return PackageManager.PERMISSION_DENIED
    }

    override fun requestPermissions(permissions: Array<String>, requestCode:Int, listener: PermissionListener) {
        // When the fragment is detached, nothing is requested and the listener is never called.
        activity?.let {
            val uiActivity = it
            val permissionRequest = PermissionRequest(permissions, requestCode)
            permissionService.requestPermissions(uiActivity, permissionRequest)
                    .subscribe({ progress ->
                        if(progress.status.equals(PermissionRequestProgress.Status.FINISHED)) {
                            listener.onRequestPermissionsResult(progress.request.requestCode, progress.request.manifestPermissions, progress.request.grantResults)
                        }
                    }, { error ->
                        Log.e(FeatureBaseActivity.TAG, error.localizedMessage)
                    }).addTo(disposable)
        }
    }

    /**
     * Back presses go to the React runtime only when an instance exists; otherwise they are
     * dropped.
     */
    override fun onBackButtonPressed() {
        reactNativeHost?.let {
            if (it.hasInstance()) {
                it.reactInstanceManager.onBackPressed()
            }
        }
    }

    fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // The menu key and a double tap on R are both checked for the same key event
        var handled = false
        reactNativeHost?.let {
            // Dev shortcuts work only with developer support on and a live instance; otherwise the
            // method returns false.
            if (it.useDeveloperSupport && it.hasInstance()) {
                if (keyCode == KeyEvent.KEYCODE_MENU) {
                    it.reactInstanceManager.showDevOptionsDialog()
                    handled = true
                }

                // The recognizer is created in onCreate, and activity must be attached, or this
                // line throws.
                val didDoubleTapR = Assertions.assertNotNull(mDoubleTapReloadRecognizer).didDoubleTapR(keyCode, activity!!.currentFocus)
                if (didDoubleTapR) {
                    it.reactInstanceManager.devSupportManager.handleReloadJS()
                    handled = true
                }
            }
        }
        return handled
    }

    companion object {
        /**
         * getFragmentName returns this simple class name, while TAG holds the fully qualified
         * name.
         */
        val fragmentName = RNFeatureFragment::class.java.simpleName
        val ARG_BUNDLE_PATH = "arg_bundle_path"
        val ARG_COMPONENT_NAME = "arg_component_name"
        val ARG_PACKAGE_ONLY = "arg_packager_only"
        val ARG_LAUNCH_OPTIONS = "arg_launch_options"
        val TAG = RNFeatureFragment::class.java.name

        /**
         * Packs the four values under the ARG keys that onCreate reads back.
         */
        private fun newInstance(bundlePath: String, componentName: String, packagerOnly: Boolean, launchOptions: Bundle): RNFeatureFragment {
            val fragment = RNFeatureFragment()

            val bundle = Bundle()
            bundle.putString(RNFeatureFragment.ARG_BUNDLE_PATH, bundlePath)
            bundle.putString(RNFeatureFragment.ARG_COMPONENT_NAME, componentName)
            bundle.putBoolean(RNFeatureFragment.ARG_PACKAGE_ONLY, packagerOnly)
            bundle.putBundle(RNFeatureFragment.ARG_LAUNCH_OPTIONS, launchOptions)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun getFragmentName() : String{
        return fragmentName
    }

}
