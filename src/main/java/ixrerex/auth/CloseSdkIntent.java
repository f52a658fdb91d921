/*
 * Intent with the CLOSE_SDK action that carries the SDK's final result. The success constructor
 * stores the scan data, transaction reference and RESULT -1; the error constructor stores the
 * reference, error code, localized message and RESULT 0. These are the extras finishSDK reads back
 * to choose the dismiss type and to log the error code.
 */
package ixrerex.auth;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixrerex.auth.AuthenticationResult;

public class CloseSdkIntent extends Intent {
    public static final Parcelable.Creator<CloseSdkIntent> CREATOR = new Parcelable.Creator() {
        // Ignores the parcel contents and returns an intent that has only the close action and no
        // extras.
        public CloseSdkIntent parseParcel(Parcel in) {
            return new CloseSdkIntent();
        }

        public CloseSdkIntent[] createArray(int i) {
            return new CloseSdkIntent[i];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return this.parseParcel(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return this.createArray(i);
        }
    };

    public CloseSdkIntent() {
        super("com.ixrerex.auth.CLOSE_SDK");
    }

    public CloseSdkIntent(AuthenticationResult result, String transactionReference) {
        super("com.ixrerex.auth.CLOSE_SDK");
        this.putExtra("com.ixrerex.auth.AuthenticationSDK.EXTRA_SCAN_DATA", result);
        this.putExtra("com.ixrerex.auth.AuthenticationSDK.EXTRA_TRANSACTION_REFERENCE", transactionReference);
        // -1 is the value finishSDK treats as FINISHED.
        this.putExtra("com.ixrerex.auth.RESULT", -1);
    }

    public CloseSdkIntent(String errorCode, String localizedErrorMessage, String transactionReference) {
        super("com.ixrerex.auth.CLOSE_SDK");
        this.putExtra("com.ixrerex.auth.AuthenticationSDK.EXTRA_TRANSACTION_REFERENCE", transactionReference);
        this.putExtra("com.ixrerex.auth.AuthenticationSDK.EXTRA_ERROR_CODE", errorCode);
        this.putExtra("com.ixrerex.auth.AuthenticationSDK.EXTRA_ERROR_MESSAGE", localizedErrorMessage);
        // 0 makes finishSDK treat the close as CANCELLED and log the error code.
        this.putExtra("com.ixrerex.auth.RESULT", 0);
    }
}
