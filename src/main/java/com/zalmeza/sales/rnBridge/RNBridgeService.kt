/*
 * Keeps the known bundles in a BehaviorSubject keyed by bundle name and turns them into a list for
 * JavaScript. Construction registers the instance, seeds the subject from bundlePaths, then
 * subscribes so that each published map triggers an app-list event when a module exists.
 */
package com.zalmeza.sales.rnBridge

import android.util.Log
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableArray
import io.reactivex.subjects.BehaviorSubject

class RNBridgeService (private var bundlePaths:List<String>){

  var rnAppForBundleName: BehaviorSubject<MutableMap<String, RNApp>> = BehaviorSubject.create()

  init{
    Companion.instance = this
    this.loadReactNativeApps()
    // BehaviorSubject replays its latest value on subscribe, so the seeded map triggers one update
    // immediately.
    Companion.instance!!.rnAppForBundleName.subscribe {
      Log.d("rnapp subscribe", it.toString())
      if (RNBridgeModule.instance != null){
        RNBridgeModule.instance!!.updateAppList(RNBridgeModule.APPLIST_UPDATE_NOTIFICATION)
      }
    }
  }

  fun list() : WritableArray {
    val array = Arguments.createArray()
    rnAppForBundleName.value?.forEach{it ->
      array.pushMap(RNAppViewModel.toWritableMap(it.value))
    }
    return array
  }

  private fun loadReactNativeApps() {
    var modulesMap = mutableMapOf<String, RNApp>()
    bundlePaths.forEach { bundleName ->
      val strippedBundleName = bundleName.substringAfterLast('/').substringBefore(".")

      modulesMap[strippedBundleName] =
        RNApp(strippedBundleName, false, false, RNBRIDGESTATE.UNLOADED)
    }
    rnAppForBundleName.onNext(modulesMap)
  }

  companion object{
    var instance: RNBridgeService? = null
  }
}
