/*
 * Lets JavaScript drive native navigation through a module registered as "RNNavigation". Each call
 * works on the activity currently in the foreground and acts only when that activity is a
 * FeatureBaseActivity. pushTo and present turn an app name into an assets bundle path, look up the
 * matching FeatureApp and launch it. pop and dismiss remove the current feature fragment. Promise
 * calls resolve true when they acted, resolve false when there is no suitable activity, and reject
 * only when no feature matches the bundle path.
 */
package com.zalmeza.sales.rnNavigation

import android.util.Log
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.zalmeza.sales.rnFeature.FeatureApp
import com.zalmeza.sales.rnFeature.FeatureBaseActivity

class RNNavigationModule (reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    val context = reactContext;
    override fun getName(): String {
        return "RNNavigation"
    }

    @ReactMethod
    fun pushTo(app: String, navOptions: ReadableMap, promise: Promise) {
        Log.d("rnapp push to: ", app);

        val appBundleFilePath = "assets://rnApps/$app/$app.jsbundle"
        // currentActivity can be null when no activity is in the foreground, which is why it is
        // checked before the cast.
        val reactNativeAppPushedFrom = context.currentActivity;


        if (reactNativeAppPushedFrom != null && reactNativeAppPushedFrom is FeatureBaseActivity) {
            val feature = FeatureApp.findbyBundlePath(appBundleFilePath)
            // Rejecting and returning before launchFeature settles the promise exactly once and
            // launches nothing when the lookup fails.
            if (feature == null) {
                promise.reject("E_FEATURE_NOT_FOUND", "No feature for $app")
                return
            }

            reactNativeAppPushedFrom.launchFeature(feature)
            promise.resolve(true)
        } else {
            promise.resolve(false)
        }
    }

    @ReactMethod
    fun pop(animated: Boolean) {

        val reactNativeAppPushedFrom =  context.currentActivity;

        // When the foreground activity is missing or of another type, the call does nothing, and
        // the caller gets no result back.
        if (reactNativeAppPushedFrom != null && reactNativeAppPushedFrom is FeatureBaseActivity) {
            reactNativeAppPushedFrom.popCurrentFeatureFragment(false)
        }
    }

    @ReactMethod
    fun present(app: String, navOptions: ReadableMap, promise: Promise) {
        // This uses the same path scheme and lookup as pushTo, so both calls resolve an app name
        // to the same feature.
        val appBundleFilePath = "assets://rnApps/$app/$app.jsbundle"
        val reactNativeAppPushedFrom = context.currentActivity;

        if (reactNativeAppPushedFrom != null && reactNativeAppPushedFrom is FeatureBaseActivity) {
            val feature = FeatureApp.findbyBundlePath(appBundleFilePath)
            if (feature == null) {
                promise.reject("E_FEATURE_NOT_FOUND", "No feature for $app")
                return
            }
            reactNativeAppPushedFrom.launchFeature(feature)
            promise.resolve(true)
        } else {
            promise.resolve(false)
        }
    }

    @ReactMethod
    fun dismiss(animated: Boolean, promise: Promise) {
        val reactNativeAppPushedFrom = context.currentActivity;

        // Resolves true once popCurrentFeatureFragment has been called, whatever the back stack
        // held.
        if (reactNativeAppPushedFrom != null && reactNativeAppPushedFrom is FeatureBaseActivity) {
            reactNativeAppPushedFrom.popCurrentFeatureFragment(false)
            promise.resolve(true);
        } else {
            promise.resolve(false)
        }
    }
}
