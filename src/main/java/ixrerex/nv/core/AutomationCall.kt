/*
 * Sends a POST with an empty body to a per-scan automation endpoint, then turns the reply into an
 * AutomationModel for the subscriber. The scan reference is read from the stored InitiateModel the
 * first time the URI is built, so that model must already be saved when the call runs. Each
 * response code and its time are recorded as an analytics event.
 */
package ixrerex.nv.core

import android.content.Context

import com.ixrerex.analytics.IxrerexAnalytics
import com.ixrerex.analytics.MobileEvents
import com.ixrerex.commons.log.Log
import com.ixrerex.core.mvp.model.Subscriber
import com.ixrerex.core.network.ApiCall
import com.ixrerex.core.network.SimpleApiCall
import com.ixrerex.nv.models.InitiateModel
import com.ixrerex.nv.models.automation.AutomationModel
import com.ixrerex.persistence.DataAccess

class AutomationCall(
    context: Context,
    provider: ApiCall.DynamicProvider,
    resultKey: String,
    callback: Subscriber<AutomationModel?>?
) : SimpleApiCall<AutomationModel?>(context, provider, callback) {
    private val automationId: String
    private var scanRef: String? = null

    init {
        automationId = resultKey
        setTimeout(3000)
    }

    override fun configure(endpoint: String, userAgent: String) {
        super.configure(endpoint, userAgent)
    }

    override fun getUri(): String {
        // The reference is cached after the first lookup, so later calls skip storage. A missing
        // InitiateModel throws rather than building a path that contains null.
        if (scanRef == null) {
            // the scan reference is loaded once from the stored InitiateModel
            val initiate = DataAccess.load(
                context,
                InitiateModel::class.java
            ) ?: throw IllegalStateException("SelectionModel cannot be null!")
            scanRef = initiate.ixrerexScanRef
        }
        // For example, scanRef "abc" and resultKey "42" give "scans/abc/automations/42".
        return "scans/$scanRef/automations/$automationId"
    }

    override fun getRequest(): String {
        return ""
    }

    override fun getMethod(): String {
        return "POST"
    }

    override fun responseReceived(code: Int, time: Long) {
        IxrerexAnalytics.add(
            MobileEvents.networkRequest(
                IxrerexAnalytics.getSessionId(),
                "automation",
                code,
                time
            )
        )
    }

    override fun parseResponse(response: String?): AutomationModel? {
        return parseModel(response)
    }

    protected fun parseModel(response: String?): AutomationModel? {
        // An empty or null body yields null without a parse attempt. A failed parse is logged and
        // also yields null, so the subscriber gets null in both cases.
        if (response == null || response.isEmpty()) return null
        try {
            return AutomationModel(response)
        } catch (e: Exception) {
            Log.w(TAG, "Exception", e)
        }
        return null
    }

    override fun networkErrorMock(): Int {
        return mockErrorCode
    }

    companion object {
        private var mockErrorCode: Int =
            0
    }
}
