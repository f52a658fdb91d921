// Stand-in for the identity-verification SDK's com.ixrerex.nv.models.InitiateModel (the SDK is
// served by no registry): the stored answer of the initiate call, of which the scan reference is
// read. No initiate service is behind it, so nothing stores one here.
package com.ixrerex.nv.models;

public class InitiateModel {

    private String ixrerexScanRef;

    public String getIxrerexScanRef() {
        return ixrerexScanRef;
    }
}
