// Stand-in for the identity-verification SDK's ixrerex.nv.core.InitiateCall (the SDK is served by
// no registry): the call that opens a verification on the server. Only its class is used, to name
// the call that NVBackend's subscribers wait for; no initiate service is behind it.
package ixrerex.nv.core;

public final class InitiateCall {
    private InitiateCall() {
    }
}
