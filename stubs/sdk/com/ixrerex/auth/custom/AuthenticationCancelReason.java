// Stand-in for the face-authentication SDK's com.ixrerex.auth.custom.AuthenticationCancelReason
// (served by no registry): why a custom-UI scan stopped.
package com.ixrerex.auth.custom;

public enum AuthenticationCancelReason {
    NOT_AVAILABLE,
    ERROR_BAD_ANGLE,
    ERROR_BAD_LIGHTNING,
    ERROR_GENERIC,
    USER_CANCEL,
    USER_BACK
}
