/*
 * Exposes a check deposit scan to React Native JavaScript under the name RNCheckScanService. start
 * converts the JS map to JSON scan parameters and runs the scan service against the current
 * activity on the io scheduler. It settles the promise only when an emitted result reports it has
 * stopped. Every failure path resolves with an error result through reject. Each subscription is
 * added to a shared CompositeDisposable, which invalidate disposes when the bridge tears the
 * module down.
 */
package com.zalmeza.sales.services.bioAuth

import android.util.Log

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.data.models.BridgeMessageResult
import com.zalmeza.sales.data.models.ResultStatus
import com.zalmeza.sales.services.checkDeposit.data.CheckDepositScanParamsImpl
import com.zalmeza.sales.services.checkDeposit.data.CheckScanBridgeMessageResult
import com.zalmeza.sales.util.RNConverter

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class RNCheckScanServiceModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    companion object {
        val TAG: String = RNCheckScanServiceModule::class.java.name
        const val MODULE_NAME = "RNCheckScanService"
    }

    /**
     * Looked up once from the application component when the module is built, so every call to
     * start uses the same service instance.
     */
    private var service = WaveApplication.get().appComponent.checkDepositService()
    private var disposables = CompositeDisposable()

    override fun getName() = MODULE_NAME

    /**
     * Disposing cancels any scan still subscribed, so it cannot touch a promise after teardown;
     * RxJava also disposes anything added to an already disposed CompositeDisposable straight
     * away.
     */
    override fun invalidate() {
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        super.invalidate()
    }

    @ReactMethod
    fun start(map: ReadableMap, promise: Promise) {
        // Copied to a local val so the null check smart-casts, even if the bridge's activity
        // changes mid-call.
        val currentActivity = currentActivity
        if (currentActivity != null) {
            service.startScan(
                    CheckDepositScanParamsImpl(RNConverter.convertMapToJson(map)),
                    currentActivity
            ).subscribeOn(Schedulers.io())
                    .subscribe(
                            {
                                // Emissions that are not stopped are ignored, so the promise stays
                                // pending until a stopped result arrives; there is no observeOn,
                                // so resolve runs on the scheduler thread.
                                if (it.isStopped) {
                                    promise.resolve(CheckScanBridgeMessageResult(it).toWritableMap())
                                }
                            },
                            {
                                // Falls back to toString when the throwable has no localized
                                // message, so the error result always carries some text.
                                reject(promise, it.localizedMessage ?: it.toString())
                            }
                    ).addTo(disposables)
        } else {
            reject(promise, "Activity cannot be null")
        }
    }

    // Errors are resolved as an error result instead of rejecting the promise
    private fun reject(promise: Promise, message: String) {
        Log.e(TAG, message)
        promise.resolve(BridgeMessageResult(ResultStatus.ERROR, message).toWritableMap())
    }

}
