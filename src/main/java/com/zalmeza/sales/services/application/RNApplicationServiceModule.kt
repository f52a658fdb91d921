/*
 * Bridges an application service and a text-sharing action to React Native JavaScript. get
 * resolves its promise with the service's JSON converted to a map, and shareContent opens the
 * system share chooser for plain text. The service comes from the user session component, at
 * construction if one exists then, otherwise on a later get call.
 */
package com.zalmeza.sales.services.application

import android.content.Intent
import androidx.core.content.ContextCompat
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.rnBridge.RNBaseModule
import com.zalmeza.sales.util.RNConverter
import io.reactivex.functions.Consumer
import org.json.JSONObject

class RNApplicationServiceModule(reactContext: ReactApplicationContext) :
        RNBaseModule(reactContext) {

    private lateinit var applicationService: ApplicationService
    var context: ReactApplicationContext = reactContext

    companion object {
        const val MODULE_NAME = "RNApplicationService"
        val TAG = RNApplicationServiceModule::class.java.name
    }

    init {
        // Assigned here when a user session component exists at construction time, otherwise by
        // get() once one exists.
        WaveApplication.get().userSessionComponent?.let {
            applicationService = it.applicationService()
        }
    }

    override fun getName() = MODULE_NAME

    @ReactMethod
    fun get(promise: Promise) {
        // A session that began after this module was built is picked up here, so get can succeed
        // even when init found no session component.
        if (!::applicationService.isInitialized) {
            WaveApplication.get().userSessionComponent?.let { applicationService = it.applicationService() }
        }
        // The success consumer resolves with the JSON converted to a bridge map, and the error
        // consumer rejects the same promise with the throwable.
        applicationService.getJSON().subscribe(Consumer { application: JSONObject ->
            promise.resolve(RNConverter.convertJsonToMap(application))
        }, Consumer { e: Throwable -> promise.reject(e) })
    }

    @ReactMethod
    fun shareContent(title: String, message: String, promise: Promise) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        // Only the message goes into the intent; the title is used as the chooser's heading, not
        // as shared content.
        sendIntent.putExtra(Intent.EXTRA_TEXT, message)
        sendIntent.type = "text/plain"

        try {
            val shareIntent = Intent.createChooser(sendIntent, title)
            // The chooser is started from the React application context rather than an activity,
            // and Android requires a new task for activity launches from a non-activity context.
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ContextCompat.startActivity(reactContext, shareIntent, null)
            // Resolves once the chooser has been launched, not when the user picks a target or
            // finishes sharing.
            promise.resolve(null)
        } catch (e: Exception) {
            promise.reject(e)
        }
    }
}
