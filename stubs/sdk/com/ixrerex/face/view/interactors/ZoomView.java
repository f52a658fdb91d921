// Stand-in for the ixrerex face module's com.ixrerex.face.view.interactors.ZoomView (served by no
// registry): what a liveness presenter (ZoomPresenter) asks of its screen.
package com.ixrerex.face.view.interactors;

import android.content.Context;
import android.text.Spanned;

import com.facetec.zoom.sdk.ZoomRetryReason;
import com.ixrerex.sdk.models.CredentialsModel;

public interface ZoomView {

    Context getContext();

    CredentialsModel getCredentialsModel();

    void onError(Throwable error);

    void startExtraction();

    void scanComplete(boolean allComplete);

    void displayHelpView(ZoomRetryReason reason, Spanned message);

    void internalError(int reasonCode);

    void userCanceled();

    void userClickBack();
}
