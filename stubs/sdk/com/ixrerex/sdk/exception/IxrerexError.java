// Stand-in for the ixrerex SDK's com.ixrerex.sdk.exception.IxrerexError (served by no registry): an
// error case with the stage and the detail (e.g. an HTTP status) it happened at. The error code is the
// case's number, the stage and the detail in four digits.
package com.ixrerex.sdk.exception;

import android.content.Context;

import java.util.Locale;

public class IxrerexError extends Exception {

    private final IxrerexErrorCase errorCase;
    private final int stage;
    private final int detail;

    public IxrerexError(IxrerexErrorCase errorCase) {
        this(errorCase, 0, 0);
    }

    public IxrerexError(IxrerexErrorCase errorCase, int stage, int detail) {
        super(String.valueOf(errorCase));
        this.errorCase = errorCase;
        this.stage = stage;
        this.detail = detail;
    }

    public String getErrorCode() {
        return String.format(Locale.ENGLISH, "%d%d%04d", errorCase.getCode(), stage, detail);
    }

    public String getLocalizedError(Context context) {
        return context == null ? "" : context.getString(errorCase.getMessage());
    }

    public boolean isRetryable() {
        return errorCase.isRetryable();
    }
}
