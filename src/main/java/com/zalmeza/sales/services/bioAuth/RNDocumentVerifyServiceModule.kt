/*
 * Exposes document scanning to React Native as RNDocumentVerificationService. scanDocument first
 * calls getDocumentVerifyService, which returns the session-scoped service. When no user session
 * component exists, it records an IllegalStateException to Crashlytics, rejects the promise and
 * returns null, so no scan starts. With a service, DocumentSettings parsed from the JS map supply
 * the country code, request source and callback URL to startService on the current activity. Work
 * runs on io and results arrive on the main thread, where the status of each emission decides
 * between resolve and reject.
 */
package com.zalmeza.sales.services.bioAuth

import android.app.Activity

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.services.documents.DocumentVerifyProgress
import com.zalmeza.sales.services.documents.DocumentVerifyService
import com.zalmeza.sales.services.documents.models.DocumentScanBridgeMessageResult
import com.zalmeza.sales.services.documents.models.DocumentSettings
import com.zalmeza.sales.util.RNConverter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RNDocumentVerifyServiceModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    companion object {
        val TAG: String = RNDocumentVerifyServiceModule::class.java.name
        const val MODULE_NAME = "RNDocumentVerificationService"
    }

    override fun getName() = MODULE_NAME

    @ReactMethod
    fun scanDocument(map: ReadableMap, promise: Promise) {
        // apply runs only for a non-null service; the null case has already rejected the promise
        // inside getDocumentVerifyService.
        getDocumentVerifyService(promise)?.apply {
            val documentSettings = DocumentSettings(RNConverter.convertMapToJson(map))
            startService(
                    currentActivity as Activity,
                    documentSettings.countryCode,
                    documentSettings.scanReqSource,
                    false,
                    documentSettings.callbackUrl
            ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                // Every emission settles the promise: for example, an emission
                                // with any status other than UPLOAD_SUCCESSFUL rejects with that
                                // emission's progress message.
                                if (it.scanStatus == DocumentVerifyProgress.ScanStatus.UPLOAD_SUCCESSFUL) {
                                    promise.resolve(DocumentScanBridgeMessageResult(it).toWritableMap())
                                } else {
                                    promise.reject(Throwable(it.progresssMessage))
                                }
                            },
                            {
                                // Stream errors are passed straight to reject, unlike the check
                                // scan module, which resolves errors as a result.
                                promise.reject(it)
                            }
                    )
        }
    }

    private fun getDocumentVerifyService(promise: Promise): DocumentVerifyService? {
        // The safe call yields null when userSessionComponent is null; also runs the side effects
        // but still returns that same value to the caller.
        return (WaveApplication.get().userSessionComponent?.documentVerifyService()).also {
            if (it == null) {
                IllegalStateException(reactContext.resources.getString(R.string.service_cannot_start_without_session)).apply {
                    FirebaseCrashlytics.getInstance().recordException(this)
                    promise.reject(this)
                }
            }
        }
    }
}
