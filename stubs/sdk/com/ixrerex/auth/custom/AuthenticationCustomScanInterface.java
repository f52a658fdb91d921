// Stand-in for the face-authentication SDK's custom-UI scan callback
// com.ixrerex.auth.custom.AuthenticationCustomScanInterface (served by no registry).
package com.ixrerex.auth.custom;

public interface AuthenticationCustomScanInterface {

    void onAuthenticationScanCanceled(AuthenticationCancelReason reason);

    void onAuthenticationScanProcessing();

    void onAuthenticationScanForPartFinished();

    void onAuthenticationFaceInLandscape();
}
