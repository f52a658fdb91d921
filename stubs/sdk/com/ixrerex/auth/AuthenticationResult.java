// Stand-in for the face-authentication SDK's com.ixrerex.auth.AuthenticationResult (served by no
// registry): the outcome handed back in AuthenticationSDK.EXTRA_SCAN_DATA.
package com.ixrerex.auth;

public enum AuthenticationResult {
    SUCCESS,
    FAILED
}
