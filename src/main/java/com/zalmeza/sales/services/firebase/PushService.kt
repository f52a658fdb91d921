/*
 * Links the device's FCM registration token to the user session. When a session starts and the
 * device is online, it fetches the token and registers it with the backend over GraphQL. The token
 * the server echoes back is stored in SharedPreferences. When the session ends, that stored token
 * drives teardown: the local FCM token is deleted and the backend registration is removed. The
 * stored key is cleared only after the backend confirms the removal. Both requests send a project
 * name chosen from the product flavour.
 */
package com.zalmeza.sales.services.firebase

import android.content.SharedPreferences
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.application.usersession.SessionManager
import com.zalmeza.sales.application.usersession.UserSessionComponent
import com.zalmeza.sales.reefGQL.type.RegistrationTokenDeleteInput
import com.zalmeza.sales.reefGQL.type.RegistrationTokenGetOrCreateInput
import com.zalmeza.sales.reefGQL.type.UserDeviceProjectName
import com.zalmeza.sales.services.auth.SecurityService
import com.zalmeza.sales.services.business.GraphQLService
import javax.inject.Inject

class PushService @Inject constructor(private val graphQLService: GraphQLService,
                       private val securityService: SecurityService,
                       private val sharedPreferences: SharedPreferences):
    SessionManager.UserSessionListener {

    companion object {
        const val PUSH_NOTIFICATION_REGISTRATION_TOKEN_KEY = "PUSH_NOTIFICATION_REGISTRATION_TOKEN"
        private val TAG = PushService::class.simpleName
    }

    /**
     * This when covers both flavours, SALES and MONEY.
     */
    private val firebaseProjectName = when (WaveApplication.productFlavour) {
        WaveApplication.ProductFlavourType.SALES -> UserDeviceProjectName.INVOICING
        WaveApplication.ProductFlavourType.MONEY -> UserDeviceProjectName.WAVE_MONEY_MOBILE
    }

    private fun startFirebase() {
        // When offline nothing happens, and no retry is scheduled here.
        if (WaveApplication.isOnline()) {
            val firebaseInstance = FirebaseMessaging.getInstance()
            // On failure both listeners fire. Reading result from a failed task throws, and the
            // catch below records that exception as well.
            firebaseInstance.token.addOnFailureListener {
                FirebaseCrashlytics.getInstance().recordException(it)
            }.addOnCompleteListener {
                try {
                    it.result?.let { token -> registerPushNotificationOnWave(token) }
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    fun registerPushNotificationOnWave(token: String) {
        // Also guards calls coming from MessagingService.onNewToken.
        if (!this.securityService.isUserLoggedIn()) {
            return
        }
        val input = RegistrationTokenGetOrCreateInput.builder()
            .projectName(this.firebaseProjectName)
            .registrationToken(token)
            .build()

        this.graphQLService.registerPushNotification(input).subscribe ({
            // This can be null. Putting null with putString removes the key, which makes a later
            // unregister return early.
            val serverToken = it.data()?.registrationTokenGetOrCreate()?.userDevice()?.registrationToken()
            val editor = this.sharedPreferences.edit()
            editor.putString(PUSH_NOTIFICATION_REGISTRATION_TOKEN_KEY, serverToken)
            // commit writes synchronously on whatever thread delivers the result, since no
            // scheduler is set here.
            editor.commit()

        }, {
            Log.e(TAG, it.toString())
        })
    }

    private fun unregisterFromNotification() {
        // If no token was stored, neither the FCM token nor the backend registration is deleted.
        val token = this.sharedPreferences.getString(PUSH_NOTIFICATION_REGISTRATION_TOKEN_KEY, null) ?: return

        val input = RegistrationTokenDeleteInput.builder()
            .projectName(this.firebaseProjectName)
            .registrationToken(token)
            .build()

        val firebaseInstance = FirebaseMessaging.getInstance()
        // This call is not awaited. It removes the local token even if the backend call below
        // fails.
        firebaseInstance.deleteToken()

        // The key is removed only on success, so after a failure the token stays stored for the
        // next session end.
        this.graphQLService.unregisterPushNotification(input).subscribe ({
            val editor = this.sharedPreferences.edit()
            editor.remove(PUSH_NOTIFICATION_REGISTRATION_TOKEN_KEY)
            editor.commit()
        }, {
            Log.e(TAG, it.toString())
        })
    }

    override fun onSessionStarted(component: UserSessionComponent) {
        this.startFirebase()
    }

    override fun onSessionEnded() {
        this.unregisterFromNotification()
    }
}
