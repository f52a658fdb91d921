/*
 * Sets up the React Native host so that the native packages, the JavaScript bundle location and
 * developer support all come from this class. ReactNativeHost asks the overridden getters for
 * these values; the bundle path and the packager flag are fixed at construction, and nullable
 * constructor arguments are given defaults. The package list joins the autolinked packages with
 * the app's own bridge, service and UI packages, including RNDevMenuPackage.
 */
package com.zalmeza.sales.rnFeature

import android.app.Application

import com.facebook.react.PackageList
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.reactnativecommunity.toolbarandroid.ReactToolbarPackage
import com.th3rdwave.safeareacontext.SafeAreaContextPackage
import com.zalmeza.sales.modules.cookiecontroller.RNCookieControllerPackage
import com.zalmeza.sales.rnBridge.RNBridgePackage
import com.zalmeza.sales.rnContacts.RNContactsPackage
import com.zalmeza.sales.rnNavigation.RNNavigationPackage
import com.zalmeza.sales.services.amplitude.RNAmplitudePackage
import com.zalmeza.sales.services.application.RNApplicationServicePackage
import com.zalmeza.sales.services.auth.RNAuthServicePackage
import com.zalmeza.sales.services.auth.RNBusinessServicePackage
import com.zalmeza.sales.services.auth.RNCountryServicePackage
import com.zalmeza.sales.services.bioAuth.RNBiometricAuthServicePackage
import com.zalmeza.sales.services.bioAuth.RNCheckScanServicePackage
import com.zalmeza.sales.services.bioAuth.RNDocumentVerifyServicePackage
import com.zalmeza.sales.services.bioAuth.RNFirebaseServicePackage
import com.zalmeza.sales.services.environment.RNEnvironmentServicePackage
import com.zalmeza.sales.services.localStorage.RNLocalStorageServicePackage
import com.zalmeza.sales.services.payments.RNPaymentServicePackage
import com.zalmeza.sales.services.permissions.RNPermissionServicePackage
import com.zalmeza.sales.services.product.RNProductServicePackage
import com.zalmeza.sales.ui.ssoWebView.RNSSOWebViewPackage

/**
 * A record of bundled javascript dependencies to be imported and plugged into the context running
 * on the react native bridge.
 *
 * The location of the javascript bundle parsed by the react native bridge is not statically
 * defined, but is passed in on init.
 */

class RNAppHost(application: Application, bundlePath: String?, packagerOnly: Boolean?) : ReactNativeHost(application) {

    /**
     * A null bundlePath is stored as an empty string, and getJSBundleFile returns that string
     * unchanged.
     */
    private val appBundlePath = bundlePath ?: ""
    /**
     * A null packagerOnly is treated as false, so developer support stays off unless the caller
     * explicitly passes true.
     */
    private val packagerOnly = packagerOnly ?: false

    /**
     * Developer support is on only when packagerOnly was passed as true.
     */
    override fun getUseDeveloperSupport(): Boolean = packagerOnly

    override fun getPackages(): MutableList<ReactPackage> {
        // The autolinked packages from PackageList come first, and the app's own packages are
        // appended after them.
        val list = PackageList(application).packages
        // setOf keeps insertion order, so the packages are appended in the order listed here;
        // every call builds new package instances.
        list.addAll(
            setOf(
                RNBridgePackage(),
                RNAuthServicePackage(),
                RNBusinessServicePackage(),
                RNNavigationPackage(),
                RNEnvironmentServicePackage(),
                RNAmplitudePackage(),
                RNBiometricAuthServicePackage(),
                RNCountryServicePackage(),
                RNSSOWebViewPackage(),
                RNCookieControllerPackage(),
                RNProductServicePackage(),
                RNApplicationServicePackage(),
                RNDocumentVerifyServicePackage(),
                RNPaymentServicePackage(),
                com.th3rdwave.safeareacontext.SafeAreaContextPackage(),
                RNDevMenuPackage(),
                RNFirebaseServicePackage(),
                com.reactnativecommunity.toolbarandroid.ReactToolbarPackage(),
                RNContactsPackage(),
                RNPermissionServicePackage(),
                RNCheckScanServicePackage(),
                RNLocalStorageServicePackage()
            )
        )
        return list
    }

    /**
     * Returns the path given at construction, so the bundle location depends on the caller and not
     * on a fixed asset name.
     */
    override fun getJSBundleFile(): String = appBundlePath

    /**
     * The entry module name "index" is what the packager is asked for when developer support is
     * enabled.
     */
    override fun getJSMainModuleName(): String = "index"
}
