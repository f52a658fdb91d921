/*
 * Error type for API calls that takes its kind from a numeric status code. An HttpException cause
 * or an explicit code goes through tryProcessCode, which keeps the raw number in errorCode and
 * maps it to a Kind with convertCode. Without a code, kind and errorCode stay at the base class's
 * UNEXPECTED defaults. convertToMessage turns a code into a localized string from the app's
 * resources.
 */
package com.zalmeza.sales.exception

import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication

import retrofit2.HttpException

class WaveApiException : WaveException {

    constructor(kind: Kind) : super(kind)

    constructor(throwable: Throwable) : super(throwable) {
        // Only HTTP failures carry a code; any other throwable leaves kind and errorCode at
        // UNEXPECTED.
        if(throwable is HttpException) {
            tryProcessCode(throwable.code())
        }
    }

    constructor(message: String, code: Int? = null) : super(message) {
        tryProcessCode(code)
    }

    /**
     * A null code changes nothing. Otherwise the raw code is kept even when unmapped, so 404 gives
     * errorCode 404 but kind UNEXPECTED.
     */
    protected fun tryProcessCode(code: Int?) {
        code?.let {
            errorCode = code
            kind = convertCode(code)
        }
    }

    companion object {
        val TAG = WaveApiException::class.java.getName()

        protected fun convertCode(code: Int): Kind {
            return when (code) {
                Kind.BADREQUEST.code -> Kind.BADREQUEST
                Kind.UNAUTHORIZED.code -> Kind.UNAUTHORIZED
                Kind.FORBIDDEN.code -> Kind.FORBIDDEN
                Kind.INTERNAL_SERVER.code -> Kind.INTERNAL_SERVER
                Kind.BUSYSERVER.code -> Kind.BUSYSERVER
                Kind.UNVERIFIED.code -> Kind.UNVERIFIED
                Kind.OPERATION_CANCELLED.code -> Kind.OPERATION_CANCELLED
                Kind.TOKEN_ISSUE.code -> Kind.TOKEN_ISSUE
                Kind.SIGNUP_FAILED.code -> Kind.SIGNUP_FAILED
                else -> Kind.UNEXPECTED
            }
        }

        /**
         * Looks up strings through WaveApplication.context. Codes outside this table, including
         * the detached-activity and biometric ones, get the unexpected-error text.
         */
        fun convertToMessage(code: Int): String {
            val resources = WaveApplication.context.resources

            val string =  when (code) {
                Kind.BADREQUEST.code -> resources.getString(R.string.error_kind_bad_request)
                Kind.UNAUTHORIZED.code -> resources.getString(R.string.error_kind_unauthorized)
                Kind.FORBIDDEN.code -> resources.getString(R.string.error_kind_forbidden)
                Kind.INTERNAL_SERVER.code -> resources.getString(R.string.error_kind_internal_server)
                Kind.BUSYSERVER.code -> resources.getString(R.string.error_kind_busy_server)
                Kind.UNVERIFIED.code -> resources.getString(R.string.error_kind_unverified)
                Kind.OPERATION_CANCELLED.code -> resources.getString(R.string.error_kind_cancelled)
                Kind.TOKEN_ISSUE.code -> resources.getString(R.string.error_kind_access_token)
                Kind.SIGNUP_FAILED.code -> resources.getString(R.string.error_kind_signup_failed)
                else -> resources.getString(R.string.error_kind_unexpected)
            }

            return string
        }

    }
}
