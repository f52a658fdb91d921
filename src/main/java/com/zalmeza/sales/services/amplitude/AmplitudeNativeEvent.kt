/*
 * Lists the analytics events raised from native code, each carrying the path suffix that
 * AmplitudeServiceImpl appends to a flavour-specific prefix before logging. convert maps a suffix
 * string back to its constant, returning null when nothing matches.
 */
package com.zalmeza.sales.services.amplitude

enum class AmplitudeNativeEvent(val suffix: String) {
    BIOAUTH_SEEN("onboarding/bioauth/seen"),
    BIOAUTH_SUBMITTED("onboarding/bioauth/submit"),
    BIOAUTH_SUBMIT_SUCCESS("onboarding/bioauth/enable/succeeded"),
    BIOAUTH_WITHDRAWN("onboarding/bioauth/not-now/submitted"),

    AUTH_SIGN_IN_SUCESSS("auth/sign-in/sign-in/succeeded"),
    DOC_VERIFY_SEEN("onboarding/identity-verification/id-type/seen"),
    DOC_VERIFY_CONTINUE_SUBMITTED("onboarding/identity-verification/id-type/continue/submitted"),
    DOC_VERIFY_SCAN_FRONT_SEEN("onboarding/identity-verification/scan-front/seen"),
    DOC_VERIFY_CONFIRM_FRONT_SEEN("onboarding/identity-verification/confirm-front/seen"),
    DOC_VERIFY_CONFIRM_FRONT_CONTINUE("onboarding/identity-verification/confirm-front/continue/submitted"),
    DOC_VERIFY_CONFIRM_FRONT_RETAKE("onboarding/identity-verification/confirm-front/retake-photo/submitted"),
    DOC_VERIFY_SCAN_BACK_SEEN("onboarding/identity-verification/scan-back/seen"),
    DOC_VERIFY_SUCCEEDED("onboarding/identity-verification/succeeded"),

    /**
     * Deposit suffixes sit at the top level, without the "onboarding/" segment used by the events
     * above.
     */
    CHECK_DEPOSIT_FRONT_SEEN("deposit/front/seen"),
    CHECK_DEPOSIT_BACK_SEEN("deposit/back/seen"),
    CHECK_DEPOSIT_FRONT_CAPTURE_SUBMITTED("deposit/front/capture/submitted"),
    CHECK_DEPOSIT_BACK_CAPTURE_SUBMITTED("deposit/back/capture/submitted"),
    CHECK_DEPOSIT_FRONT_CAPTURE_SUCCEEDED("deposit/front/capture/succeeded"),
    CHECK_DEPOSIT_BACK_CAPTURE_SUCCEEDED("deposit/back/capture/succeeded");

    companion object {
        /**
         * Scans values() in declaration order and matches suffixes exactly and case-sensitively;
         * the suffixes are all distinct, so at most one constant can match, e.g.
         * "deposit/front/seen" gives CHECK_DEPOSIT_FRONT_SEEN and "Deposit/front/seen" gives null.
         */
        fun convert(suffix: String): AmplitudeNativeEvent? {
            return values().find { it.suffix == suffix }
        }
    }
}
