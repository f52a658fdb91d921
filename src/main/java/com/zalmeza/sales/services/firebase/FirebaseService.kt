/*
 * Wraps a Firebase Remote Config fetch-and-activate in an RxJava Single that emits the whole map
 * of config values. The constructor sets the minimum fetch interval and timeout and loads defaults
 * from an XML resource. The fetch starts only when the Single is subscribed. A failed fetch is
 * logged and recorded in Crashlytics, but the Single still succeeds with the values active at that
 * point.
 */
package com.zalmeza.sales.services.firebase

import android.content.Context
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.zalmeza.sales.R
import io.reactivex.Single

class FirebaseService(private val context: Context) {

    companion object {
        val TAG: String = FirebaseService::class.java.name
    }

    private val remoteConfig = Firebase.remoteConfig

    /**
     * 72000 seconds is 20 hours, so fetches within that window are served from the cached values.
     */
    private val fetchInterval = 72000L
    private val fetchTimeout = 3L
    private val resourceId  = R.xml.remote_config

    fun fetchConfiguration(): Single<MutableMap<String, FirebaseRemoteConfigValue>> {

        val single = Single.create<MutableMap<String, FirebaseRemoteConfigValue>> { emitter ->
            remoteConfig.fetchAndActivate()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        emitter.onSuccess(remoteConfig.all)
                    } else {
                        val e = Throwable("Unable to fetch remote configuration. Falling back to default.")
                        Log.w(TAG, e)
                        FirebaseCrashlytics.getInstance().recordException(e)
                        // After a failed fetch, all returns the last activated values, or the XML
                        // defaults if none were ever activated.
                        emitter.onSuccess(remoteConfig.all)
                    }
                }
        }

        return single
    }

    /**
     * Runs after the property initializers above. Neither returned Task is waited on.
     */
    init {
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings {
            minimumFetchIntervalInSeconds =  fetchInterval
            fetchTimeoutInSeconds = fetchTimeout
        })

        remoteConfig.setDefaultsAsync(resourceId)
    }
}
