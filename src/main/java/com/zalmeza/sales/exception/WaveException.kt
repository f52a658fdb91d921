/*
 * Base application error that records a Kind, its numeric errorCode, and the message or cause it
 * was built from. Building from a Kind sets both kind and code and produces a message such as
 * "Error code: -801, kind: DETACHED_ACTIVITY". The message and throwable constructors leave kind
 * at UNEXPECTED, and subclasses such as WaveApiException refine it through the protected setters.
 * friendlyMessage then picks a localized text by kind.
 */
package com.zalmeza.sales.exception

import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication

import java.io.Serializable

open class WaveException : Throwable, Serializable {
    var errorCode : Int = Kind.UNEXPECTED.code
        protected set
    var kind : Kind = Kind.UNEXPECTED
        protected set
    /**
     * innerMessage is set only by the String constructor and innerThrowable only by the Throwable
     * one; each stays null otherwise.
     */
    private var innerMessage: String? = null
    private var innerThrowable: Throwable? = null

    constructor(kind: Kind) : super(kindErrorMessage(kind)) {
        this.kind = kind
        this.errorCode = kind.code
    }

    constructor(message: String) : super(message) {
        innerMessage = message
    }

    constructor(throwable: Throwable) : super(throwable) {
        innerThrowable = cause
    }

    fun getInnerMessage(): String? {
        return innerMessage
    }

    fun getInnerThrowable(): Throwable? {
        return innerThrowable
    }

    /**
     * The detached-activity and biometric kinds take their text from this class's table, the
     * others from WaveApiException's.
     */
    val friendlyMessage: String
        get() = if (kind == Kind.DETACHED_ACTIVITY || kind == Kind.BIOMETRIC_DEVICE_ERROR || kind == Kind.BIOMETRIC_KEY_CIPHER_ERROR)
            convertToMessage(kind.code) else WaveApiException.convertToMessage(kind.code)

    companion object {
        val TAG = WaveException::class.java.getName()

        protected fun kindErrorMessage(kind: Kind): String {
            return "Error code: ${kind.code}, kind: ${kind.name}"
        }

        protected fun convertCode(code: Int): Kind {
            return when (code) {
                Kind.DETACHED_ACTIVITY.code -> Kind.DETACHED_ACTIVITY
                else -> Kind.UNEXPECTED
            }
        }

        // Only the detached-activity code and the two biometric codes have text here, and both
        // biometric codes share one string.
        fun convertToMessage(code: Int): String {
            val resources = WaveApplication.context.resources

            val string =  when (code) {
                Kind.DETACHED_ACTIVITY.code -> resources.getString(R.string.error_kind_detached_activity)
                Kind.BIOMETRIC_DEVICE_ERROR.code -> resources.getString(R.string.error_kind_biometric)
                Kind.BIOMETRIC_KEY_CIPHER_ERROR.code -> resources.getString(R.string.error_kind_biometric)
                else -> resources.getString(R.string.error_kind_unexpected)
            }

            return string
        }

    }
}
