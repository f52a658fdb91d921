package com.zalmeza.sales.services.environment

import android.content.Context
import com.zalmeza.sales.application.WaveApplication
import javax.inject.Inject

/**
 * The environment the app talks to. The choice is stored, so the app finds it again after the
 * debug menu's switch restarts it; until one is stored the default environment is used.
 */
class EnvironmentService @Inject constructor() {

    companion object {
        enum class EnvironmentType(val value: String) {
            PRODUCTION("production"),
            STAGING("staging"),
            DEV("dev");

            companion object {
                fun keys(): Array<String> = values().map { it.value }.toTypedArray()

                fun fromString(value: String?): EnvironmentType? = values().firstOrNull { it.value == value }
            }
        }

        private const val PREFS_NAME = "ENVIRONMENT_PREFS"
        private const val KEY_CURRENT_ENVIRONMENT = "currentEnvironment"

        // Debug builds are set to PRODUCTION by WaveApplication; other builds start on DEV.
        private var defaultEnvironment = EnvironmentType.DEV
        private var data: Environment? = null

        fun setDefaultEnvironment(type: EnvironmentType) {
            defaultEnvironment = type
        }

        var currentEnvironment: EnvironmentType
            get() = EnvironmentType.fromString(preferences().getString(KEY_CURRENT_ENVIRONMENT, null)) ?: defaultEnvironment
            set(value) {
                // commit, not apply: the debug menu ends the process right after the switch.
                preferences().edit().putString(KEY_CURRENT_ENVIRONMENT, value.value).commit()
                data = null
            }

        val environmentData: Environment
            get() = data ?: EnvironmentSettings.environment(currentEnvironment).also { data = it }

        fun updateEnvironment(paymentFormUrl: String, iavFormUrl: String) {
            environmentData.PAYMENT_URI = paymentFormUrl
            environmentData.IAV_FORM_URL = iavFormUrl
        }

        private fun preferences() = WaveApplication.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }
}
