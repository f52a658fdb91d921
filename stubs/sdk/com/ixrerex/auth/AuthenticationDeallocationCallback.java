// Stand-in for the face-authentication SDK's com.ixrerex.auth.AuthenticationDeallocationCallback
// (served by no registry): told when the SDK may be released.
package com.ixrerex.auth;

public interface AuthenticationDeallocationCallback {

    void onAuthenticationDeallocated();
}
