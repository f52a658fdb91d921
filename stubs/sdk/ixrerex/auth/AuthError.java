// Stand-in for the face-authentication SDK's error cases ixrerex.auth.AuthError (served by no
// registry): each with its number, its message and whether trying again may help (network trouble).
package ixrerex.auth;

import com.ixrerex.auth.R;
import com.ixrerex.sdk.exception.IxrerexErrorCase;

public enum AuthError implements IxrerexErrorCase {
    ENROLLMENT_INVALID(1, R.string.authentication_error_enrollment, false),
    CANCEL_TYPE_USER(2, R.string.authentication_error_cancelled, false),
    OCR_LOADING_FAILED(3, R.string.authentication_error_generic, false),
    AUTH_FAILED(4, R.string.authentication_error_credentials, false),
    INVALID_CREDENTIALS(5, R.string.authentication_error_credentials, false),
    ALE_KEY_NOT_VALID(6, R.string.authentication_error_credentials, false),
    TRANSACTION_FINISHED(7, R.string.authentication_error_enrollment, false),
    CERTIFICATE_ERROR(8, R.string.authentication_error_network, true),
    GENERAL_NETWORK_ERROR(9, R.string.authentication_error_network, true),
    DEVICE_IS_OFFLINE(10, R.string.authentication_error_offline, true),
    PROCESSING_FAILED(11, R.string.authentication_error_generic, false);

    private final int code;
    private final int message;
    private final boolean retryable;

    AuthError(int code, int message, boolean retryable) {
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
