/*
 * Runs an in-app Play update check and reports a single outcome to the rest of the app by local
 * broadcast. onCreate creates the update manager and asks whether an update exists; if an
 * immediate update is allowed, the Play flow starts, and its result comes back through
 * onActivityResult. onResume looks at install state again, so a downloaded update can be completed
 * or an update already in progress can be resumed. Each reported outcome goes through
 * broadcastAuthResult, which sends an integer code under UPDATE_APP_ACTION and then finishes the
 * activity.
 */
package com.zalmeza.sales.ui.update

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.zalmeza.sales.R
import com.zalmeza.sales.ui.base.BaseActivity

/**
 * Launch the Play Store App update flow.
 */
class UpdateAppActivity: BaseActivity() {

    /**
     * Assigned in onCreate before any other use; onResume always runs after onCreate, so
     * checkUpdateState never sees it unset.
     */
    private lateinit var updateManager: AppUpdateManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main_framelayout)

        // Initialize AppUpdateManager.
        updateManager = AppUpdateManagerFactory.create(this)

        // A failure to fetch update info reports UPDATE_FAILED, and broadcastAuthResult then
        // closes the activity.
        updateManager.appUpdateInfo.addOnFailureListener {
            // If the update checks fail, exit the flow
            broadcastAuthResult(UpdateAppResult.UPDATE_FAILED)
        }

        // The query runs asynchronously, so its success listener fires after onCreate has
        // returned.
        checkForAppUpdate()
    }

    override fun onResume() {
        super.onResume()
        checkUpdateState()
    }

    private fun checkForAppUpdate(){
        showToast(getString(R.string.checking_available_updates))
        updateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo->
            if(appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // An update that exists but cannot use the IMMEDIATE type is reported the same way
                // as no update at all: UPDATE_UNAVAILABLE, code 0.
                if(appUpdateInfo.isUpdateTypeAllowed(appUpdateType)){
                    startUpdate(appUpdateInfo)
                }else {
                    broadcastAuthResult(UpdateAppResult.UPDATE_UNAVAILABLE)
                }
            } else{
                broadcastAuthResult(UpdateAppResult.UPDATE_UNAVAILABLE)
            }
        }
    }

    /**
     * The Play UI returns its result to onActivityResult under UPDATE_APP_PLAYSTORE_REQUEST_CODE;
     * if the intent cannot be sent, UPDATE_FAILED is broadcast instead.
     */
    private fun startUpdate(appUpdateInfo: AppUpdateInfo) {
        try {
            updateManager.startUpdateFlowForResult(
                appUpdateInfo,
                appUpdateType,
                this,
                UPDATE_APP_PLAYSTORE_REQUEST_CODE
            )
        } catch (e: IntentSender.SendIntentException) {
            Log.e(TAG, e.localizedMessage, e)
            broadcastAuthResult(UpdateAppResult.UPDATE_FAILED)
        }
    }

    private fun checkUpdateState(){
        updateManager.appUpdateInfo.addOnSuccessListener {
            // If the update is downloaded but not installed,
            // complete the update.
            if (it.installStatus() == InstallStatus.DOWNLOADED) {
                // This branch broadcasts nothing and does not finish the activity; it only asks
                // Play to install the downloaded update.
                updateManager.completeUpdate()
            } else if (it.installStatus() == InstallStatus.CANCELED) {
                broadcastAuthResult(UpdateAppResult.UPDATE_CANCELLED)
            } else if (it.installStatus() == InstallStatus.FAILED) {
                broadcastAuthResult(UpdateAppResult.UPDATE_FAILED)
            } else if (it.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
            ) {
                // An update this app started earlier is still running, so relaunching the flow
                // brings its screen back.
                startUpdate(it)
            }
        }
    }

    /**
     * The same type is passed to both isUpdateTypeAllowed and startUpdateFlowForResult, so the
     * check and the launch always agree.
     */
    private var appUpdateType = AppUpdateType.IMMEDIATE

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode) {
            UPDATE_APP_PLAYSTORE_REQUEST_CODE -> {
                // RESULT_OK maps to code 2, RESULT_CANCELED maps to code 1, and any other result
                // code maps to FAILED, code 3.
                when(resultCode) {
                    Activity.RESULT_OK -> broadcastAuthResult(UpdateAppResult.UPDATE_SUCCESS)
                    Activity.RESULT_CANCELED -> broadcastAuthResult(UpdateAppResult.UPDATE_CANCELLED)
                    else -> broadcastAuthResult(UpdateAppResult.UPDATE_FAILED)
                }
                // Returning here keeps super.onActivityResult from also handling this request
                // code.
                return
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /** Used for broadcasting the app update Activity result **/
    enum class UpdateAppResult(val code: Int) {
        /**
         * Receivers read these integers from UPDATE_APP_RESULT_EXTRA, so renumbering an entry
         * changes what every receiver sees.
         */
        UPDATE_UNAVAILABLE(0),
        UPDATE_CANCELLED(1),
        UPDATE_SUCCESS(2),
        UPDATE_FAILED(3)
    }

    private fun broadcastAuthResult(result: UpdateAppResult){
        val caller = Intent(UPDATE_APP_ACTION).apply {
            putExtra(UPDATE_APP_RESULT_EXTRA, result.code)
            // Restricts the intent to this app's package.
            setPackage(packageName)
        }
        //send broadcast
        val lbm = LocalBroadcastManager.getInstance(this)
        lbm.sendBroadcast(caller)
        // Every reported outcome ends the activity, so the caller gets at most one result for each
        // launch that reaches here.
        finish()
    }

    companion object {

        val TAG: String = UpdateAppActivity::class.java.name

        const val UPDATE_APP_ACTION = "com.zalmeza.sales.intent.action.UPDATE_APP"
        const val UPDATE_APP_RESULT_EXTRA = "UPDATE_APP_RESULT_EXTRA"

        // Request codes are custom numbers that help route intents based on the request sent
        // so we can get the appropriate response
        private const val UPDATE_APP_PLAYSTORE_REQUEST_CODE = 9502

        /**
         * LocalBroadcastManager only delivers to receivers that are already registered, so callers
         * must listen for UPDATE_APP_ACTION before they start this intent.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, UpdateAppActivity::class.java)
        }
    }
}
