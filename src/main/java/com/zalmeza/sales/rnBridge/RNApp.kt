/*
 * Holds one bundle's name, fixed flags, and its changeable load state and URL.
 */
package com.zalmeza.sales.rnBridge

import com.facebook.react.bridge.ReactBridge

data class RNApp(
  val bundleName: String,
  val keepAlive: Boolean = false,
  val packagerOnly: Boolean = false,
  var state: RNBRIDGESTATE = RNBRIDGESTATE.LOADED,
  var bundleUrl: String = ""
){
  lateinit var bridge: ReactBridge
}
