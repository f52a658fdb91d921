/*
 * Checks how WaveApiException maps its inputs to a Kind and an errorCode, and that friendlyMessage
 * picks a string resource for each kind.
 */
package com.zalmeza.sales.exception

import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class WaveApiExceptionTest {
    /**
     * A Retrofit HttpException carrying the given status code and a "{}" body.
     */
    private fun httpError(code: Int) = HttpException(Response.error<Any>(code, "{}".toResponseBody()))

    @Test
    fun statusCodesBecomeKindsAndUnknownOnesStayUnexpectedWithTheirCode() {
        val unauthorized = WaveApiException(httpError(401))
        assertEquals(Kind.UNAUTHORIZED, unauthorized.kind)
        assertEquals(401, unauthorized.errorCode)
        // The message-and-code constructor maps the code in the same way: 503 gives BUSYSERVER.
        assertEquals(Kind.BUSYSERVER, WaveApiException("busy", 503).kind)

        // A status with no kind of its own falls to UNEXPECTED but keeps its HTTP code, 404 here.
        val notFound = WaveApiException(httpError(404))
        assertEquals(Kind.UNEXPECTED, notFound.kind)
        assertEquals(404, notFound.errorCode)

        val offline = WaveApiException(IOException("offline"))
        assertEquals(Kind.UNEXPECTED, offline.kind)
        // A failure that isn't HTTP has no status, so errorCode takes the kind's own code.
        assertEquals(Kind.UNEXPECTED.code, offline.errorCode)
        assertEquals(Kind.UNEXPECTED, WaveApiException("no code").kind)
        // The message joins the kind's code and name in this format.
        assertEquals("Error code: -902, kind: TOKEN_ISSUE", WaveApiException(Kind.TOKEN_ISSUE).message)
    }

    @Test
    fun theFriendlyMessageTellsTheKind() {
        fun text(id: Int) = WaveApplication.getString(id)
        assertEquals(text(R.string.error_kind_unauthorized), WaveApiException(httpError(401)).friendlyMessage)
        assertEquals(text(R.string.error_kind_signup_failed), WaveApiException(Kind.SIGNUP_FAILED).friendlyMessage)
        assertEquals(text(R.string.error_kind_unexpected), WaveApiException(httpError(404)).friendlyMessage)
        // The base WaveException gives the same friendly text for each kind.
        assertEquals(text(R.string.error_kind_detached_activity), WaveException(Kind.DETACHED_ACTIVITY).friendlyMessage)
        assertEquals(text(R.string.error_kind_biometric), WaveException(Kind.BIOMETRIC_KEY_CIPHER_ERROR).friendlyMessage)
    }
}
