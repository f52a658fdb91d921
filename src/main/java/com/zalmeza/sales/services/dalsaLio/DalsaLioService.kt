/*
 * Sets up the TrustDefender SDK with the org ID from the environment data, the given context,
 * fixed timeouts and a retry count, then starts a profiling request tagged with a session ID. The
 * session ID lives in the companion object, so every instance reads and replaces the same value.
 * Both public methods end by profiling through the SDK singleton that initDalsaLio configures, and
 * regenerateSessionID swaps in a new ID before it profiles again.
 */
package com.zalmeza.sales.services.dalsaLio

import android.content.Context
import android.util.Log

import com.dalsalio.TrustDefender.Config
import com.dalsalio.TrustDefender.Profile
import com.dalsalio.TrustDefender.ProfilingOptions
import com.dalsalio.TrustDefender.TrustDefender
import com.zalmeza.sales.services.environment.EnvironmentService

import java.util.UUID
import java.util.concurrent.TimeUnit

import javax.inject.Inject

class DalsaLioService @Inject constructor() {
    companion object {
        internal val TAG = DalsaLioService::class.java.simpleName
        /**
         * A random UUID with its dashes removed, so 32 hex characters, created once when the
         * companion loads and shared by all instances.
         */
        var sessionID: String =
                UUID.randomUUID().toString().replace("-", "") /** The session ID **/
    }

    fun initDalsaLio(appContext: Context) {
        val config = Config()
                .setOrgId(EnvironmentService.environmentData.DALSALIO_ORG_ID)
                        /** Your ORG ID**/
                .setContext(appContext) /** Your Context **/
                .setProfileTimeout(20, TimeUnit.SECONDS) /** The max Timeout **/
                .setConnectionTimeout(10, TimeUnit.SECONDS) /** The connection timeout **/
                .setRetryCount(2) /** Number of times to retry if a network failure occurs**/
                .setRegisterForLocationServices(true)

        /* Initialization */
        TrustDefender.getInstance().init(config)

        // Profiling starts straight after init, so callers need no separate call for the first
        // session.
        doProfileRequest()
    }

    fun regenerateSessionID() {
        sessionID = UUID.randomUUID().toString().replace("-", "")

        doProfileRequest()
    }

    private fun doProfileRequest() {
        // These custom attributes are fixed and sent with every profile request.
        val customAttributesList = listOf("Android", "com.zalmeza.sales", "3.2.86-sales")
        val options = ProfilingOptions().setCustomAttributes(customAttributesList).setSessionID(sessionID)
        // The callback only logs the result's session ID; nothing is stored or passed back to
        // callers.
        TrustDefender.getInstance().doProfileRequest(options) { result: Profile.Result ->
            Log.d(TAG, result.sessionID)
        }

    }
}
