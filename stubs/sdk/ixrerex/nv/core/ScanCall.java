// Stand-in for the identity-verification SDK's ixrerex.nv.core.ScanCall (the SDK is served by no
// registry): the call that uploads a scanned part. Only its class is used, to name the call whose
// error NVBackend maps; no scan service is behind it.
package ixrerex.nv.core;

public final class ScanCall {
    private ScanCall() {
    }
}
