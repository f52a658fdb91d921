package com.zalmeza.sales.rnBridge

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zalmeza.sales.exception.Kind
import com.zalmeza.sales.exception.WaveException

abstract class RNBaseModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

  protected val reactContext = reactContext

  /// Checks whether an activity is detached and, if it is, rejects the promise.
  /// - Parameter tag: the message tag (typically `#file`) from the relevant module
  /// - Parameter promise: the Javascript `Promise` associated with the activity to validate
  /// - Returns: `true` if the activity is detached, `false` otherwise
  protected fun isActivityDetached(tag: String, promise: Promise): Boolean {
    // A null currentActivity means no activity is attached.
    if (this.currentActivity == null){
      val exception = WaveException(Kind.DETACHED_ACTIVITY)
      FirebaseCrashlytics.getInstance().recordException(exception)
      // The promise is settled here, so callers must not resolve or reject it again after a true
      // result.
      promise.reject(exception.kind.name, exception.friendlyMessage)
      return true
    }
    return false
  }

  /// Checks whether a promise is null and, if it is, logs an error to Crashlytics
  /// - parameter tag: the message tag (typically `#file`) from the relevant module
  /// - parameter promise: the Javascript `Promise` to validate
  /// - returns: `true` if the promise is not null, `false` if it is
  fun isPromiseNotNull(tag: String, promise: Promise?): Boolean {
    // Nothing can be rejected without a promise, so the only trace is the Crashlytics record.
    if (promise == null){
      val exception = Exception("Cannot resolve a null promise")
      FirebaseCrashlytics.getInstance().recordException(exception)
      return false
    }
    return true
  }
}
