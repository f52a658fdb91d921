package com.zalmeza.sales.services.permissions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.jakewharton.rxrelay2.PublishRelay
import com.zalmeza.sales.BuildConfig
import com.zalmeza.sales.data.PreferencesDataManager
import com.zalmeza.sales.services.permissions.models.PermissionRequest

import io.reactivex.Completable
import io.reactivex.Observable

import javax.inject.Inject

/**
 * Checks and requests runtime permissions. Each request is kept by its request code until it
 * finishes; its progress is published on permissionRelay. A required permission that is denied
 * keeps the request open behind a dialog that leads to the app settings.
 */
class PermissionService @Inject constructor(private val sharedPreferences: PreferencesDataManager) {

    companion object {
        val TAG: String = PermissionService::class.java.name

        /** How many times the contextual screen of a permission is shown before the system asks directly. */
        const val MAX_CONTEXTUAL_SHOWN = 1

        private const val KEY_CONTEXTUAL_SHOWN = "PERMISSION_CONTEXTUAL_SHOWN_"

        val appSettingsIntent: Intent
            get() = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", BuildConfig.APPLICATION_ID, null))
    }

    val permissionRelay: PublishRelay<PermissionRequestProgress> = PublishRelay.create()

    var delegate: ActivityPermissionDelegate = ActivityPermissionDelegateImpl(this)

    private val requestManager = PermisisonRequestManager()

    /**
     * Returns the permissions of the list that are not granted.
     */
    fun checkPermissions(context: Context, permissions: Array<String>): Array<String> =
        permissions.filter { delegate.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }.toTypedArray()

    /**
     * Starts the request once subscribed, and emits the progress of this request code. Granted
     * permissions finish at once; a contextual permission first shows its own screen.
     */
    fun requestPermissions(activity: Activity, request: PermissionRequest): Observable<PermissionRequestProgress> =
        permissionRelay.filter { it.request.requestCode == request.requestCode }
            .mergeWith(Completable.fromAction { startRequest(activity, request) })

    fun requestDelegatedPermissions(activity: AppCompatActivity, request: PermissionRequest) {
        delegate.requestPermissions(activity, request)
    }

    fun cancelRequest(requestCode: Int) {
        requestManager.getProgressByCode(requestCode)?.let { finish(it) }
    }

    fun getRequest(requestCode: Int): PermissionRequest? = requestManager.getRequestByCode(requestCode)

    /**
     * Returns false when the request code is not one of this service's requests.
     */
    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean {
        val progress = requestManager.getProgressByCode(requestCode) ?: return false
        progress.setRequestResult(grantResults)
        update(activity, progress)
        return true
    }

    /**
     * Back from the app settings (or the contextual screen): the permissions are checked again.
     */
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        val progress = requestManager.getProgressByCode(requestCode) ?: return
        if (progress.status == PermissionRequestProgress.Status.REQUESTED) return
        progress.setRequestResult(checkPermissions(activity, progress.request.manifestPermissions))
        update(activity, progress)
    }

    private fun startRequest(activity: Activity, request: PermissionRequest) {
        requestManager.addRequest(request)
        val progress = requestManager.getProgressByCode(request.requestCode) ?: return
        progress.setRequestResult(checkPermissions(activity, request.manifestPermissions))
        when {
            request.isAllGranted -> finish(progress)
            request.isContextualPermission && contextualShown(request) < request.contextualPermission.maxShown -> {
                sharedPreferences.putData(contextualKey(request), (contextualShown(request) + 1).toString())
                delegate.startPermissionsActivity(activity, request.requestCode)
                permissionRelay.accept(progress)
            }
            else -> {
                delegate.requestPermissions(activity, request)
                permissionRelay.accept(progress)
            }
        }
    }

    private fun update(activity: Activity, progress: PermissionRequestProgress) {
        val request = progress.request
        if (!request.isRequiredDenied) {
            finish(progress)
            return
        }
        // The system no longer asks for a permission denied for good: only the settings can grant it.
        val permanently = request.permissions.any {
            it.isRequired && it.allowed == PackageManager.PERMISSION_DENIED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, it.manifestPermission)
        }
        progress.status = if (permanently) PermissionRequestProgress.Status.PERMANENTLY_DENIED
            else PermissionRequestProgress.Status.REQUIRED_DENIED
        permissionRelay.accept(progress)
        delegate.showPermissionsDialog(activity, request)
    }

    private fun finish(progress: PermissionRequestProgress) {
        requestManager.removeRequest(progress.request.requestCode)
        progress.status = PermissionRequestProgress.Status.FINISHED
        permissionRelay.accept(progress)
    }

    private fun contextualKey(request: PermissionRequest) = KEY_CONTEXTUAL_SHOWN + request.contextualPermission.manifestPermission

    private fun contextualShown(request: PermissionRequest) = sharedPreferences.getData(contextualKey(request))?.toIntOrNull() ?: 0
}
