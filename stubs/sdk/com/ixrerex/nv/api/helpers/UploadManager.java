// Stand-in for the identity-verification SDK's com.ixrerex.nv.api.helpers.UploadManager (the SDK
// is served by no registry): uploads a verification's liveness data and extracted document data.
// No verification service can be had, so nothing is sent.
package com.ixrerex.nv.api.helpers;

import android.content.Context;

import com.ixrerex.core.data.document.ScanSide;
import com.ixrerex.nv.liveness.extraction.LivenessDataModel;
import com.ixrerex.nv.models.SelectionModel;
import com.ixrerex.sdk.models.CredentialsModel;

public class UploadManager {

    public UploadManager(Context context, ScanSide scanSide, CredentialsModel credentials, boolean verificationRequired) {
    }

    public void startLiveness(LivenessDataModel livenessData) {
    }

    public void extractAndStartData(SelectionModel selection) {
    }
}
