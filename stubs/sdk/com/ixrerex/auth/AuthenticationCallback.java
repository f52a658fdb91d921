// Stand-in for the face-authentication SDK's com.ixrerex.auth.AuthenticationCallback (served by no
// registry): the caller's answer to AuthenticationSDK.initiate.
package com.ixrerex.auth;

public interface AuthenticationCallback {

    void onAuthenticationInitiateSuccess();

    void onAuthenticationInitiateError(String errorCode, String errorMessage, boolean retryPossible);
}
