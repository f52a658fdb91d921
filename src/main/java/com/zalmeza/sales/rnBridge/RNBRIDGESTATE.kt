/*
 * Bundle lifecycle states; their declaration order sets the ordinals sent to JavaScript, from
 * UNLOADED at 0 to ERROR at 6.
 */
package com.zalmeza.sales.rnBridge

enum class RNBRIDGESTATE {
  UNLOADED,
  LOADING,
  LOADED,
  RENDERING,
  RENDERED,
  ACTIVE,
  ERROR
}
