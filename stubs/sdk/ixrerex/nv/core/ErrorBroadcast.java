// Stand-in for the identity-verification SDK's ixrerex.nv.core.ErrorBroadcast (the SDK is served
// by no registry): the local broadcast that ends the verification flow with an error, carrying the
// error code, its localized message and the scan reference, if there is one.
package ixrerex.nv.core;

import android.content.Intent;

public class ErrorBroadcast extends Intent {
    public static final String ACTION = "com.ixrerex.nv.ERROR";
    public static final String EXTRA_ERROR_CODE = "com.ixrerex.nv.EXTRA_ERROR_CODE";
    public static final String EXTRA_ERROR_MESSAGE = "com.ixrerex.nv.EXTRA_ERROR_MESSAGE";
    public static final String EXTRA_SCAN_REFERENCE = "com.ixrerex.nv.EXTRA_SCAN_REFERENCE";

    public ErrorBroadcast(String errorCode, String localizedErrorMessage, String scanReference) {
        super(ACTION);
        putExtra(EXTRA_ERROR_CODE, errorCode);
        putExtra(EXTRA_ERROR_MESSAGE, localizedErrorMessage);
        putExtra(EXTRA_SCAN_REFERENCE, scanReference);
    }
}
