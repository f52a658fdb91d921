// Stand-in for the identity-verification SDK's com.ixrerex.nv.enums.NVErrorCase (the SDK is served
// by no registry): the errors of the verification flow that its face step raises or maps a failed
// call to, with their number, message and whether the user may try again.
package com.ixrerex.nv.enums;

import com.ixrerex.nv.R;
import com.ixrerex.sdk.exception.IxrerexErrorCase;

public enum NVErrorCase implements IxrerexErrorCase {
    CANCEL_TYPE_USER(1, R.string.netverify_error_canceled, false),
    OCR_LOADING_FAILED(2, R.string.netverify_error_ocr_loading_failed, false),
    GENERAL_NETWORK_ERROR(3, R.string.netverify_error_network, true);

    private final int code;
    private final int message;
    private final boolean retryable;

    NVErrorCase(int code, int message, boolean retryable) {
        this.code = code;
        this.message = message;
        this.retryable = retryable;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public int getMessage() {
        return message;
    }

    @Override
    public boolean isRetryable() {
        return retryable;
    }
}
