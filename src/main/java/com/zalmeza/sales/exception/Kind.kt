/*
 * Error categories with numeric codes. The positive codes are HTTP statuses and are matched
 * against response codes; the negative ones are app-defined.
 */
package com.zalmeza.sales.exception

enum class Kind(val code: Int) {
    BADREQUEST (400),
    UNAUTHORIZED (401),
    FORBIDDEN (403),
    INTERNAL_SERVER (500),
    BUSYSERVER (503),
    UNVERIFIED (-900),
    OPERATION_CANCELLED (-901),
    TOKEN_ISSUE (-902),
    DETACHED_ACTIVITY (-801),
    BIOMETRIC_KEY_CIPHER_ERROR (-600),
    BIOMETRIC_DEVICE_ERROR (-601),
    UNEXPECTED (-100),
    SIGNUP_FAILED(-602)
}
