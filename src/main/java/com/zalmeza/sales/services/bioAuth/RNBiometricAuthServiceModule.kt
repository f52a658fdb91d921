package com.zalmeza.sales.services.bioAuth

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.ui.bioAuth.BiometricViewModel

/**
 * React native modules to handle biometric authentication.
 */
class RNBiometricAuthServiceModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    /**
     * Read once when the module is built. JS changes go to the same view model the native flow
     * uses.
     */
    private val bioAuthService = WaveApplication.get().appComponent.bioAuthService()
    private val bioAuthViewModel = bioAuthService.getViewModel()

    /**
     * to resolve biometry type
     */
    @ReactMethod
    fun getBiometryType(promise: Promise){
        // Resolves with a typeName string. JS can compare it with the matching entry from
        // getConstants.
        promise.resolve(bioAuthViewModel.biometryType.typeName)
    }

    /**
     * get biometric enabled state. Note: this doesn't mean if the actual support exist only that the setting was enabled.
     * A fragment shall to decide if the biometric auth will be invoked.
     * @see BiometricAuthSettingsFragment
     */
    @ReactMethod
    fun getBiometryEnabled(promise: Promise){
        promise.resolve(bioAuthViewModel.biometryEnabled.typeName)
    }

    /**
     * set biometric enabled state. Note: this doesn't mean if the actual support exist only that the setting was enabled.
     * A fragment shall to decide if the biometric auth will be invoked.
     * @see BiometricAuthSettingsFragment
     */
    @ReactMethod
    fun setBiometryEnabled(enable: Boolean, promise: Promise){
        // The promise resolves with the requested value, not with a read-back of the stored
        // setting.
        bioAuthViewModel.enableBiometrics(enable)
        promise.resolve(enable)
    }

    //Module specific constants
    override fun getConstants(): Map<String, Any>? {
        // These are the same typeName strings the methods resolve with. touchIdInstructions is the
        // localized prompt text.
        val constants = HashMap<String, Any>()
        constants["BiometryTypeNone"] = BiometricViewModel.BiometryType.NONE.typeName //Device does not support FingerPrint
        constants["BiometryTypeTouchId"] = BiometricViewModel.BiometryType.FINGERPRINT.typeName //Device does support FingerPrint
        constants["BiometryConfigNotConfigured"] = BiometricViewModel.EnabledConfigType.NOT_CONFIGURED.typeName
        constants["BiometryConfigEnabled"] = BiometricViewModel.EnabledConfigType.ENABLED.typeName
        constants["BiometryConfigDisabled"] = BiometricViewModel.EnabledConfigType.DISABLED.typeName
        constants["touchIdInstructions"] = reactContext.getString(R.string.use_fingerprint)
        return constants
    }

    /**
     * name of the react module
     */
    override fun getName(): String {
        return MODULE_NAME
    }

    fun requiresMainQueueSetup(): Boolean {
        return false
    }
    companion object{
        val TAG : String = RNBiometricAuthServiceModule::class.java.name
        /**
         * JS looks the module up under this name.
         */
        const val MODULE_NAME = "RNBiometricAuthService"
    }

}
