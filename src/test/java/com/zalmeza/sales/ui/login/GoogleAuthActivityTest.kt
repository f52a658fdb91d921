/*
 * Runs Google sign-in from the login feature end to end, except for Google's own account screen.
 * signInWithGoogle starts the RNAuthService call from a feature screen and builds the
 * GoogleAuthActivity that call launched. googleAnswers then delivers that screen's result to the
 * activity. The tests check that a new account becomes a session, that an email which already
 * signed up with a password asks for that password, and that cancelling resolves the promise with
 * null.
 */
package com.zalmeza.sales.ui.login

import android.app.Activity
import android.content.Intent
import android.util.Base64
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.rnFeature.FeatureBaseActivity
import com.zalmeza.sales.rnFeature.FeatureControllerActivity
import com.zalmeza.sales.services.auth.RNAuthServiceModule
import com.zalmeza.sales.testing.AppHarness
import com.zalmeza.sales.testing.RNModules
import com.zalmeza.sales.testing.Session
import com.zalmeza.sales.testing.TestPromise
import com.zalmeza.sales.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.UUID

/**
 * Google sign-in from the login feature: only Google's own sign-in screen is stood in for, by
 * handing GoogleAuthActivity the result that screen returns; the token exchange goes to the backend.
 */
@RunWith(RobolectricTestRunner::class)
class GoogleAuthActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Starts RNAuthService.signInWithGoogle on the feature screen and returns the started GoogleAuthActivity. */
    @Before
    fun start() {
        AppHarness.prepare()
    }

    private fun signInWithGoogle(promise: TestPromise): GoogleAuthActivity {
        // The host is built with the intent its newIntent gives and wrapped in a React context for
        // the module; the activity it then starts must be GoogleAuthActivity.
        val host = Robolectric.buildActivity(FeatureControllerActivity::class.java, FeatureBaseActivity.newIntent(app)).setup().get()
        RNModules.get<RNAuthServiceModule>("RNAuthService", Session.reactContext(host)).signInWithGoogle(promise)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(GoogleAuthActivity::class.java.name, intent.component!!.className)
        // The real activity is built from the recorded intent, so it starts with whatever extras
        // the module put on that intent.
        return Robolectric.buildActivity(GoogleAuthActivity::class.java, intent).setup().get()
    }

    /** What Google's sign-in screen hands back: the chosen account, with an ID token naming its email. */
    private fun GoogleAuthActivity.googleAnswers(email: String?) {
        // The request GoogleAuthActivity started for Google's screen; its intent is passed back
        // with the result so the activity can match the answer to its request.
        val request = shadowOf(this).nextStartedActivityForResult
        val data = Intent().putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        if (email != null) {
            // The token's middle segment is this JSON encoded as URL-safe Base64 without line
            // breaks, placed between the fixed first and last segments "h" and "s". The expiry is
            // half of Long.MAX_VALUE and will not pass during the test.
            val payload = Base64.encodeToString("""{"email":"$email"}""".toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)
            data.putExtra("googleSignInAccount", GoogleSignInAccount.zab(
                """{"id":"1","tokenId":"h.$payload.s","email":"$email","expirationTime":"${Long.MAX_VALUE / 2}","obfuscatedIdentifier":"o","grantedScopes":[]}"""))
        }
        // A null email returns RESULT_CANCELED with no account, as when the user closes Google's
        // screen; any other email returns RESULT_OK with the account.
        shadowOf(this).receiveResult(request.intent, if (email == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, data)
    }

    @Test
    fun aGoogleAccountIsExchangedForASession() {
        val promise = TestPromise()
        val activity = signInWithGoogle(promise)
        // A random address creates a new Google user on each run, so no account from an earlier
        // run has it.
        activity.googleAnswers("google-${UUID.randomUUID()}@example.com")

        promise.await()
        assertTrue(activity.isFinishing)
        assertFalse(promise.rejected)
        assertTrue(WaveApplication.get().isUserLoggedIn)
    }

    @Test
    fun anUnverifiedEmailAsksForThePasswordOnce() {
        // The email is first registered with a password and then signed out, so Google's answer
        // carries an address that already has an account.
        val email = Session.signUp()
        WaveApplication.get().logout()
        val promise = TestPromise()
        val activity = signInWithGoogle(promise)
        activity.googleAnswers(email)

        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Pressing OK with an empty field shows the required-field message inside the dialog; the
        // second press, with Session.PASSWORD entered, completes the sign-in.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(activity.getString(R.string.error_field_required),
            dialog.findViewById<android.widget.TextView>(R.id.dialog_password_message_textview)!!.text.toString())

        dialog.findViewById<EditText>(R.id.dialog_password_edittext)!!.setText(Session.PASSWORD)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        promise.await()
        assertFalse(promise.rejected)
        assertTrue(WaveApplication.get().isUserLoggedIn)
    }

    @Test
    fun cancellingGooglesScreenResolvesWithNothing() {
        val promise = TestPromise()
        val activity = signInWithGoogle(promise)
        activity.googleAnswers(null)

        promise.await()
        assertFalse(promise.rejected)
        // Cancelling is not an error: the promise resolves with null and the activity finishes.
        assertNull(promise.value)
        assertTrue(activity.isFinishing)
    }
}
