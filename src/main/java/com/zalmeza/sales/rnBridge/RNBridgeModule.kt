/*
 * Native module that lets JavaScript list and delete the bundles tracked by RNBridgeService, ask
 * the current feature activity to connect to a packager, and receive app-list events. Each
 * construction stores the module in a companion field, which RNBridgeService's subscription uses
 * to push updates. list, delete and updateAppList reach the service through its companion
 * instance. Deleting an entry republishes the map, which makes the service call updateAppList
 * again.
 */
package com.zalmeza.sales.rnBridge

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.zalmeza.sales.rnFeature.FeatureBaseActivity
import java.util.HashMap

class RNBridgeModule(private val context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

  init {
    // The most recently built module replaces any earlier one, so events go out through the newest
    // React context.
    instance = this
  }

  override fun getName(): String {
    return MODULE_NAME
  }

  /**
   * Key and value are both the event name, so JavaScript can read it from the module's constants.
   */
  override fun getConstants(): MutableMap<String, Any> {
    val constants = HashMap<String, Any>()
    constants[APPLIST_UPDATE_NOTIFICATION] = APPLIST_UPDATE_NOTIFICATION
    return constants
  }

  @ReactMethod
  fun list(promise: Promise) {
    try {

      val serviceInstance = RNBridgeService.instance
      if (serviceInstance != null) {
        val appList = serviceInstance.list()
        promise.resolve(appList)
      }
    } catch (e: Exception) {
      // Any exception thrown while building the list rejects the promise with that exception.
      promise.reject(e)
    }
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  fun unload(jsBundle: String) {
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  fun delete(jsBundle: String) {
    val serviceInstance = RNBridgeService.instance
    if (serviceInstance != null) {
      // The map held by the subject is changed in place and then published again with onNext, so
      // subscribers see the removal. An unknown name or a missing map changes nothing.
      val appMap = serviceInstance.rnAppForBundleName.value
      if (appMap != null && appMap.containsKey(jsBundle)){
        appMap.remove(jsBundle)
        serviceInstance.rnAppForBundleName.onNext(appMap)
      }

    }
  }

  @ReactMethod
  fun connectTo(packagerAddress: String, packagerPort: Int, promise: Promise) {
    val currentActivity = context.currentActivity
    // Only a FeatureBaseActivity can open a packager connection; otherwise the promise is rejected.
    if (currentActivity != null && currentActivity is FeatureBaseActivity) {
      currentActivity.connectToPackagerRNFeatureFragment(packagerAddress, packagerPort)
      promise.resolve(null)
    } else {
      promise.reject("E_NO_FEATURE_ACTIVITY", "Current activity is not a FeatureBaseActivity")
    }
  }

  /**
   * Wraps the service's current list under the key appBundles and emits it as eventName through
   * the device event emitter. RNBridgeService.instance must already be set.
   */
  fun updateAppList(eventName: String) {
    val appListWritMap = Arguments.createMap()
    appListWritMap.putArray("appBundles", RNBridgeService.instance!!.list())
    this.context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
      .emit(eventName, appListWritMap)
  }

  companion object {
    const val APPLIST_UPDATE_NOTIFICATION = "RNBridgeAppListUpdate"
    const val MODULE_NAME = "RNBridgeModule"
    const val appListUpdateNotification = APPLIST_UPDATE_NOTIFICATION
    var instance:RNBridgeModule? = null
  }
}
