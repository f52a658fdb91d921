/*
 * Converts an RNApp into the map sent to JavaScript, with the keys name, state and packagerOnly.
 * keepAlive and bundleUrl are left out.
 */
package com.zalmeza.sales.rnBridge

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

object RNAppViewModel {
  private const val NAME = "name"
  private const val STATE = "state"
  private const val PACKAGER_ONLY = "packagerOnly"

  fun toWritableMap(rnApp: RNApp): WritableMap {
    return Arguments.createMap().apply {
      putString(NAME, rnApp.bundleName)
      putInt(STATE, rnApp.state.ordinal) // todo make sure the ordinal matches the JS
      putBoolean(PACKAGER_ONLY, rnApp.packagerOnly)
    }
  }
}
