/*
 * Exposes the app's authentication to JavaScript as the React Native native module RNAuthService,
 * where each @ReactMethod settles a Promise. Sign-in and sign-up calls set a provider type on the
 * shared authServiceManager and observe its Rx result on the main thread. On success they resolve
 * the promise with the tokens as a map, log the user into WaveApplication and close the current
 * feature screen. Failures are logged and turned into an error map by toWritableMap. Sign-out logs
 * the app out and emits RNAuthServiceDidUpdate so JavaScript listeners can react.
 */
package com.zalmeza.sales.services.auth

import android.app.Activity
import android.util.Log

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.exception.Kind
import com.zalmeza.sales.exception.WaveApiException
import com.zalmeza.sales.rnFeature.FeatureBaseActivity
import com.zalmeza.sales.services.auth.model.UserAuthInfo
import com.zalmeza.sales.services.dalsaLio.DalsaLioService

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.HashMap

class RNAuthServiceModule(reactContext: ReactApplicationContext): ReactContextBaseJavaModule(reactContext) {

    companion object {
        /**
         * Fully qualified class name, used as the log tag.
         */
        val TAG = RNAuthServiceModule::class.java.name
        
        const val MODULE_NAME = "RNAuthService"
        
        /**
         * Keys of the maps handed to JavaScript: error maps use code and error, and token maps use
         * the other five keys.
         */
        private const val STATUS_CODE = "code"
        private const val ERROR = "error"

        private const val ACCESS_TOKEN = "accessToken"
        private const val EXPIRES_IN = "expiresIn"
        private const val REFRESH_TOKEN = "refreshToken"
        private const val SCOPE = "scope"
        private const val TOKEN_TYPE = "tokenType"
        
        /**
         * Event name that sendUpdateNotification emits and getConstants exports, so JavaScript can
         * subscribe without repeating the string.
         */
        const val RN_AUTH_SERVICE_DID_UPDATE = "RNAuthServiceDidUpdate"
    }

    var context: ReactApplicationContext = reactContext
    /**
     * These dependencies are fetched once, when the module is constructed, from the application's
     * component.
     */
    var waveApplication = WaveApplication.get()
    var authServiceManager = waveApplication.appComponent.authServiceManager()
    var securityService = waveApplication.appComponent.securityService()

    override fun getName(): String {
        return MODULE_NAME
    }

    override fun getConstants(): MutableMap<String, Any> {
        val constants = HashMap<String, Any>()
        // Maps the name to itself, so JavaScript reads the event name as
        // RNAuthService.RNAuthServiceDidUpdate.
        constants[RN_AUTH_SERVICE_DID_UPDATE] = RN_AUTH_SERVICE_DID_UPDATE
        return constants
    }

    @ReactMethod
    fun refreshAccessToken(promise: Promise) {
        // The try only catches exceptions thrown while building or subscribing to the stream;
        // errors emitted by the stream go to the second lambda.
        try {
            authServiceManager.authService.refreshAccessToken()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ refreshedUserAuthInfo: UserAuthInfo ->
                        refreshedUserAuthInfo?.let {
                            val userAuthInfoMap = toWritableMap(refreshedUserAuthInfo)
                            promise.resolve(userAuthInfoMap)
                            // Resolves first, then stores the refreshed session; unlike the
                            // sign-in methods, this one does not call dismiss.
                            waveApplication.login(it)
                        }
                    }, { throwable: Throwable ->
                        promise.reject(throwable, toWritableMap(throwable))
                    })
        } catch(e: Exception) {
            promise.reject(e)
        }
    }

    @ReactMethod
    fun signUp(email: String, password: String, promise: Promise) {
        try {
            // Set before authServiceManager.authService is read on the next line; the Google path
            // sets GOOGLE the same way.
            authServiceManager.authServiceType = AuthServiceManager.AuthServiceType.WAVE
            authServiceManager.authService.signUpWithWave(email, password)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ waveUserAuthInfo: UserAuthInfo ->
                        waveUserAuthInfo?.let {
                            val userAuthInfoMap = toWritableMap(waveUserAuthInfo)
                            promise.resolve(userAuthInfoMap)
                            // Order: JavaScript receives the tokens, the application records the
                            // login, then dismiss pops the feature fragment if one is showing.
                            waveApplication.login(it)
                            dismiss()
                        }
                    }, { throwable: Throwable ->
                        promise.reject(throwable, toWritableMap(throwable))
                    })
        } catch(e: Exception) {
            promise.reject(e)
        }
    }

    @ReactMethod
    fun signInWithWave(email: String, password: String, promise: Promise) {
        try {
            authServiceManager.authServiceType = AuthServiceManager.AuthServiceType.WAVE
            authServiceManager.authService.signInWithWave(email, password)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ waveUserAuthInfo: UserAuthInfo ->
                        waveUserAuthInfo?.let {
                            val userAuthInfoMap = toWritableMap(waveUserAuthInfo)
                            promise.resolve(userAuthInfoMap)
                            waveApplication.login(it)
                            dismiss()
                        }
                    }, { throwable: Throwable ->
                        promise.reject(throwable, toWritableMap(throwable))
                    })
        } catch(e: Exception) {
            promise.reject(e)
        }
    }

    @ReactMethod
    fun signInWithGoogle(promise: Promise) {
        try {
            authServiceManager.authServiceType = AuthServiceManager.AuthServiceType.GOOGLE
            // If there is no current activity, casting null to Activity throws, and the catch
            // below rejects the promise.
            authServiceManager.authService.signInWithGoogle((currentActivity as Activity))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ googleUserAuthInfo: UserAuthInfo ->
                        googleUserAuthInfo?.let {
                            val userAuthInfoMap = toWritableMap(googleUserAuthInfo)
                            promise.resolve(userAuthInfoMap)
                            waveApplication.login(it)
                            dismiss()
                        }
                    }, { throwable: Throwable ->
                        if (throwable is WaveApiException && throwable.kind == Kind.OPERATION_CANCELLED) {
                            // User cancelled the current action; resolve without a result
                            promise.resolve(null)
                        } else
                            if (throwable is WaveApiException && throwable.kind == Kind.SIGNUP_FAILED)
                                // Sign-up failures reject with the error code as the promise code,
                                // so JavaScript can branch on it; other errors reject without an
                                // explicit code.
                                promise.reject(throwable.errorCode.toString(), throwable, toWritableMap(throwable))
                            else
                                promise.reject(throwable, toWritableMap(throwable))
                    })
        } catch(e: Exception) {
            promise.reject(e)
        }
    }

    @ReactMethod
    fun getAuthInfo(promise: Promise) {
        try {
            // A missing session rejects with "Not logged in." rather than resolving null, so
            // callers detect a signed-out state by catching.
            val userAuthInfo = securityService.getCurrentSessionUserInfo()
            if (userAuthInfo != null) {
                promise.resolve(toWritableMap(userAuthInfo))
            } else promise.reject(Throwable("Not logged in."))
        }
        catch (e: Exception) {
            promise.reject(e)
        }
    }

    @ReactMethod
    fun getSessionID(promise: Promise) {
        try {
            val sessionID = DalsaLioService.sessionID
            promise.resolve(sessionID)
        }
        catch (e: Exception) {
            promise.reject(e)
        }
    }

    @ReactMethod
    fun signOut(promise: Promise) {
        try {
            // The event is emitted only after logout returns, and the promise resolves true once
            // both steps have run.
            waveApplication.logout()
            sendUpdateNotification()
            promise.resolve(true)
        }
        catch (e: Exception) {
            promise.reject(e)
        }
    }
    
    /**
     * expiresIn goes in as an int and the other four fields as strings.
     */
    fun toWritableMap(userAuthInfo: UserAuthInfo) : WritableMap {
        val userAuthMap = Arguments.createMap()
        userAuthMap.putString(ACCESS_TOKEN, userAuthInfo.accessToken)
        userAuthMap.putInt(EXPIRES_IN, userAuthInfo.expiresIn)
        userAuthMap.putString(TOKEN_TYPE, userAuthInfo.tokenType)
        userAuthMap.putString(REFRESH_TOKEN, userAuthInfo.refreshToken)
        userAuthMap.putString(SCOPE, userAuthInfo.scope)
        return userAuthMap
    }

    fun toWritableMap(throwable: Throwable): WritableMap {
        // Every rejection that passes through here is logged at error level together with its
        // stack trace.
        Log.e(TAG, throwable.localizedMessage, throwable)
        // Any throwable that is not already a WaveApiException is wrapped, so friendlyMessage and
        // errorCode are always present; errorCode is sent as a string, so an integer code 401
        // would appear as "401".
        val errorInfo = if (throwable is WaveApiException) { throwable } else { WaveApiException(throwable) }
        val errorMap = Arguments.createMap()
        errorMap.putString(ERROR, errorInfo.friendlyMessage)
        errorMap.putString(STATUS_CODE, errorInfo.errorCode.toString())
        return errorMap
    }
    
    fun sendUpdateNotification() {
        // The payload is empty: the event only signals that the auth state changed, and listeners
        // can call getAuthInfo for details.
        val eventMap = Arguments.createMap()
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit(RN_AUTH_SERVICE_DID_UPDATE, eventMap)
    }
    
    fun dismiss() {
        val activity = context.currentActivity
        // Only a FeatureBaseActivity has a fragment to pop here; with any other activity, or none,
        // nothing is dismissed.
        if (activity is FeatureBaseActivity) {
            activity.popCurrentFeatureFragment()
        }
    }

}
