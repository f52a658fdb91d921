// Stand-in for the ixrerex face module's custom-UI scan presenter
// com.ixrerex.face.custom.FaceCustomScanPresenter (served by no registry). The subclass creates the
// liveness presenter and the receiver of its calls (initPresenter); this runs the presenter with the
// app's pause/resume, in the app's scan view. The engine is not rebuilt (see ZoomPresenter): a started
// scan reports it as not available. The help text is the last retry's message, or the general help.
package com.ixrerex.face.custom;

import android.app.Activity;
import android.graphics.Rect;
import android.text.Spanned;
import android.view.ViewGroup;

import com.facetec.zoom.sdk.ZoomRetryReason;
import com.ixrerex.face.R;
import com.ixrerex.face.presentation.ZoomPresenter;
import com.ixrerex.face.utils.FaceHelpAnimation;
import com.ixrerex.face.view.interactors.ZoomView;
import com.ixrerex.sdk.models.CredentialsModel;

public abstract class FaceCustomScanPresenter {

    /** The receiver of the liveness presenter's calls in a custom UI. */
    public abstract class InternalScanPresenter {

        public abstract Activity getActivity();

        public abstract CredentialsModel getCredentialsModel();

        public abstract Rect getCancelButtonLocation();

        public abstract int getCancelButtonImage();

        protected abstract boolean isLandscape();

        public abstract void displayRotated();

        public void displayHelpView(ZoomRetryReason reason, Spanned message) {
            helpText = message;
        }
    }

    protected ZoomPresenter presenter;
    protected InternalScanPresenter internalScanPresenter;
    protected final ViewGroup scanView;
    private Spanned helpText;

    public FaceCustomScanPresenter(ViewGroup scanView) {
        this.scanView = scanView;
        initPresenter();
        presenter.create((ZoomView) internalScanPresenter);
    }

    protected abstract void initPresenter();

    public void resume() {
        presenter.start();
        presenter.layoutReady(true);
    }

    public void pause() {
        presenter.layoutReady(false);
        presenter.stop();
    }

    public void destroy() {
        presenter.deactivate();
    }

    public void retryScan() {
        presenter.startZoom();
    }

    public String getHelpText() {
        return helpText != null ? helpText.toString() : scanView.getContext().getString(R.string.zoom_helpview_general);
    }

    public void getHelpAnimation(ViewGroup animationView) {
        animationView.removeAllViews();
        new FaceHelpAnimation().general(animationView);
    }
}
