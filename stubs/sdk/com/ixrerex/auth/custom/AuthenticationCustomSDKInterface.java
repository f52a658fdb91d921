// Stand-in for the face-authentication SDK's custom-UI callback
// com.ixrerex.auth.custom.AuthenticationCustomSDKInterface (served by no registry).
package com.ixrerex.auth.custom;

import com.ixrerex.auth.AuthenticationResult;

public interface AuthenticationCustomSDKInterface {

    void onAuthenticationFinished(AuthenticationResult result, String transactionReference);

    void onAuthenticationError(String errorCode, String errorMessage, boolean retryPossible, String transactionReference);

    void onAuthenticationUserConsentRequried(String consentUrl);
}
