/*
 * Exposes contact access to React Native JavaScript under the name "Contacts". It can read
 * contacts off the main thread, open the system contact picker, and check or request
 * READ_CONTACTS. Each call answers through a Promise. Picker and permission calls park their
 * promise in a field until the Activity result or the permission stream arrives, then settle and
 * clear it. Picker results reach onActivityResult because the init block registers the module as
 * an activity event listener, and permission subscriptions share one CompositeDisposable that
 * invalidate disposes.
 */
package com.zalmeza.sales.rnContacts

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.provider.ContactsContract
import android.util.Log

import androidx.core.app.ActivityCompat

import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.rnBridge.RNBaseModule
import com.zalmeza.sales.services.permissions.PermissionRequestProgress
import com.zalmeza.sales.services.permissions.PermissionService
import com.zalmeza.sales.services.permissions.models.PermissionRequest
import com.zalmeza.sales.ui.atmLocator.ATMLocatorActivity

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo

class RNContactsModule(reactContext: ReactApplicationContext): RNBaseModule(
  reactContext
), ActivityEventListener {

  private var context: ReactApplicationContext
  /**
   * Holds the requestPermission promise while the system dialog is open; permissionResultHandler
   * settles it and sets it back to null.
   */
  private var permissionPromise: Promise? = null
  /**
   * Set by pickContact and settled by onActivityResult, resolveContactFromUri or
   * rejectNoContactData, each of which nulls it afterwards so the same promise is not settled
   * twice.
   */
  var pickerPromise: Promise? = null
  protected lateinit var disposables: CompositeDisposable

  private val STATUS_PERMISSION_AUTHORIZED = "CHECK_PERMISSION_AUTHORIZED"
  private val STATUS_PERMISSION_DENIED = "CHECK_PERMISSION_DENIED"
  private val STATUS_PERMISSION_UNDEFINED = "CHECK_PERMISSION_UNDEFINED"
  private val PERMISSION_GRANTED = "granted"
  private val PERMISSION_DENIED = "denied"

  private val app = WaveApplication.get()
  private val permissionService: PermissionService = app.appComponent.permissionService()

  val contactsProvider: ContactsProvider

  companion object {
    val TAG = RNContactsModule::class.java.name

    private const val FETCH_CONTACTS_DENIED = "FETCH_CONTACTS_DENIED"

    private const val PICK_CONTACT_DENIED = "PICK_CONTACT_DENIED"
    private const val PICK_CONTACT_CANCELLED = "PICK_CONTACT_CANCELLED"

    /**
     * These request codes pick out this module's picker result and permission request from other
     * activity results.
     */
    private const val PICK_CONTACT_REQUEST_CODE = 9601
    private const val CONTACT_PERMISSIONS_REQUEST_CODE = 9602

    private const val CONTACTS_URI = "content://contacts"
  }

  override fun getName() = "Contacts"

  init {
    this.context = reactContext
    // This registration is what routes the picker's result to onActivityResult below.
    reactContext.addActivityEventListener(this)
    this.disposables = CompositeDisposable()

    val contentResolver = reactApplicationContext.contentResolver
    this.contactsProvider = ContactsProvider(contentResolver)
  }

  /**
   * Disposing drops pending permission subscriptions when the bridge tears the module down, so
   * their callbacks stop firing.
   */
  override fun invalidate() {
    if (!disposables.isDisposed) {
      disposables.dispose()
    }
    super.invalidate()
  }

  @ReactMethod
  fun pickContact(promise: Promise) {
    pickerPromise = promise

    if (isActivityDetached(TAG, promise)) {
      return
    }

    val activity = currentActivity as Activity

    try {
      // ACTION_PICK with the Contacts content type opens the system contact chooser; its answer
      // arrives in onActivityResult under PICK_CONTACT_REQUEST_CODE.
      val contactPickerIntent =
        Intent(Intent.ACTION_PICK, Uri.parse(RNContactsModule.CONTACTS_URI))
          .apply {
            type = ContactsContract.Contacts.CONTENT_TYPE
          }

      ActivityCompat.startActivityForResult(
        activity,
        contactPickerIntent,
        PICK_CONTACT_REQUEST_CODE,
        null
      )
    } catch (ex: Exception) {
      // If the picker cannot be launched, for example when no activity handles the intent, the
      // promise is rejected at once and cleared.
      promise.reject(PICK_CONTACT_DENIED, ex)
      pickerPromise = null
    }
  }

  @ReactMethod
  fun fetchContacts(query: String?, promise: Promise) {
    // The provider query runs on a background executor so the calling thread is not blocked, and a
    // null query becomes an empty string. Each contact is turned into a map and pushed into one
    // array, and any exception rejects with FETCH_CONTACTS_DENIED.
    AsyncTask.execute {
      try {
        val contacts = contactsProvider.fetchContacts(query ?: "")
        val writableArray = Arguments.createArray()

        contacts.forEach {
          val writableMap = it.toMap()
          writableArray.pushMap(writableMap)
        }

        promise.resolve(writableArray)
      } catch (ex: Exception) {
        promise.reject(FETCH_CONTACTS_DENIED, ex)
      }
    }
  }

  @ReactMethod
  fun requestPermission(promise: Promise) {
    if (isActivityDetached(TAG, promise)) {
      return
    }

    val permissions = getContactsPermission()
    val activity = context.currentActivity
    activity?.let {
      // checkPermissions returns the permissions still missing; when none are missing, the promise
      // resolves "granted" at once without prompting.
      val pendingPermissions = this.permissionService.checkPermissions(activity, permissions)

      if (pendingPermissions.isNotEmpty()) {
        this.permissionPromise = promise

        val request = PermissionRequest(getContactsPermission(), CONTACT_PERMISSIONS_REQUEST_CODE)
        this.permissionService.requestPermissions(activity, request)
          .subscribe(Consumer {
            if (it.request.requestCode == request.requestCode
              && it.status == PermissionRequestProgress.Status.FINISHED) {
              permissionResultHandler(it.request)
            }
          }, Consumer {
            Log.e(ATMLocatorActivity.TAG, it.localizedMessage)
          })
          .addTo(disposables)

      } else {
        promise.resolve(PERMISSION_GRANTED)
      }
    }?: promise.reject("ERROR", "Unexpected error occurred.")
  }

  /**
   * Denial resolves rather than rejects: any denied permission gives "denied", otherwise
   * "granted". With READ_CONTACTS refused, the result is "denied".
   */
  internal fun permissionResultHandler(request: PermissionRequest) {
    if (request.isAnyDenied) {
      // Permission has been denied
      if (isPromiseNotNull(TAG, permissionPromise)) {
        permissionPromise?.resolve(PERMISSION_DENIED)
        permissionPromise = null
      }
    } else {
      // Permission has been granted
      if (isPromiseNotNull(TAG, permissionPromise)) {
        permissionPromise?.resolve(PERMISSION_GRANTED)
        permissionPromise = null
      }
    }
  }

  @ReactMethod
  fun getPermission(promise: Promise) {
    // The check uses the application context, so no Activity is needed; missing permissions yield
    // UNDEFINED rather than DENIED.
    val context = WaveApplication.context
    val missingPermissions = permissionService.checkPermissions(context, getContactsPermission())

    if (missingPermissions.isEmpty()) {
      promise.resolve(STATUS_PERMISSION_AUTHORIZED)
    } else {
      promise.resolve(STATUS_PERMISSION_UNDEFINED)
    }
  }

  private fun getContactsPermission(): Array<String> {
    return arrayOf(Manifest.permission.READ_CONTACTS)
  }

  override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, intent: Intent?) {
    // Results with other request codes are ignored.
    if (requestCode == PICK_CONTACT_REQUEST_CODE) {

      if (resultCode == Activity.RESULT_OK) {

        // An OK result without a data URI is rejected through rejectNoContactData.
        intent?.data?.let {
          resolveContactFromUri(it)
        } ?: rejectNoContactData()

      } else {

        // Any non-OK result code, such as the user backing out, rejects with
        // PICK_CONTACT_CANCELLED.
        if (isPromiseNotNull(TAG, pickerPromise)) {
          pickerPromise?.reject(
            PICK_CONTACT_CANCELLED,
            WaveApplication.context.getString(R.string.contact_picker_cancelled)
          )
          pickerPromise = null
        }
      }
    }
  }

  private fun resolveContactFromUri(contactData: Uri) {
    // The picked URI is queried only for its _ID, and the full record is loaded by fetchContact on
    // a background thread. The cursor is closed right after that task is queued, so the task uses
    // only the copied id string.
    val cursor =
      reactApplicationContext.contentResolver.query(contactData, null, null, null, null)
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        val id = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID))

        AsyncTask.execute {
          if (isPromiseNotNull(TAG, pickerPromise)) {
            pickerPromise?.resolve(contactsProvider.fetchContact(id).toMap())
            pickerPromise = null
          }
        }
      } else {
        rejectNoContactData()
      }
      cursor.close()
    } else {
      rejectNoContactData()
    }
  }

  /**
   * This is the shared rejection for a missing data URI, a null cursor or an empty cursor.
   */
  private fun rejectNoContactData() {
    if (isPromiseNotNull(TAG, pickerPromise)) {
      pickerPromise?.reject(
        FETCH_CONTACTS_DENIED,
        WaveApplication.context.getString(R.string.no_contacts_data_found)
      )
      pickerPromise = null
    }
  }

  /**
   * ActivityEventListener requires this method; new intents need no handling here.
   */
  override fun onNewIntent(intent: Intent?) {
  }
}
