package com.zalmeza.sales.testing

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import java.util.UUID
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The device's FCM token can't come from Google here: one is made on the spot, and deleting drops it. */
@Implements(FirebaseMessaging::class)
class ShadowFirebaseMessaging {
    companion object {
        var token: String? = null
    }

    @Implementation
    fun getToken(): Task<String> = Tasks.forResult(token ?: "fcm-${UUID.randomUUID()}".also { token = it })

    @Implementation
    fun deleteToken(): Task<Void> {
        token = null
        return Tasks.forResult(null)
    }
}
