// Stand-in for the identity-verification SDK's com.ixrerex.nv.models.SelectionModel (the SDK is
// served by no registry): the stored choice of document with its parts to upload, and whether the
// face step (identity verification) is asked for. It keeps its values.
package com.ixrerex.nv.models;

public class SelectionModel {

    private final UploadModel uploadModel = new UploadModel();
    private boolean verificationRequired;

    public UploadModel getUploadModel() {
        return uploadModel;
    }

    public boolean isVerificationRequired() {
        return verificationRequired;
    }
}
