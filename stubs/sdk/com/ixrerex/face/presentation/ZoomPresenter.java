// Stand-in for the ixrerex face module's liveness presenter com.ixrerex.face.presentation.ZoomPresenter
// (served by no registry). It drives the FaceTec ZoOm engine, which is not rebuilt: once the view is
// started and its layout is ready, startZoom reports the engine as not available, as the error case
// that the module names for it (getOcrLoadingFailed). The fields are what a finished scan fills in.
package com.ixrerex.face.presentation;

import android.app.Activity;
import android.graphics.Bitmap;

import com.facetec.zoom.sdk.ZoomSessionResult;
import com.ixrerex.face.view.interactors.ZoomView;
import com.ixrerex.sdk.exception.IxrerexError;
import com.ixrerex.sdk.exception.IxrerexErrorCase;
import com.ixrerex.sdk.provider.ZoomProvider;

public abstract class ZoomPresenter {

    protected ZoomProvider zoomProvider;
    protected Bitmap faceImage;
    protected byte[] faceMap;
    protected String[] frames;
    protected String sessionId;
    protected int zoomRetryCount;
    protected int maxAttempts;

    private ZoomView view;
    private boolean active;
    private boolean layoutReady;

    /** Loads the engine ahead of a scan; the engine is not rebuilt, so nothing is loaded. */
    public static void preload(Activity activity) {
    }

    /** Called by the fragment once it is created. */
    public void create(ZoomView view) {
        this.view = view;
        onCreate();
    }

    public void start() {
        active = true;
        onStart();
        if (layoutReady) {
            startZoom();
        }
    }

    public void stop() {
        onStop();
        active = false;
    }

    public void deactivate() {
        active = false;
        view = null;
    }

    protected void onCreate() {
        if (zoomProvider != null) {
            maxAttempts = zoomProvider.getZoomMaxAttempts();
        }
    }

    protected void onStart() {
    }

    protected void onStop() {
    }

    public void layoutReady(boolean ready) {
        boolean wasReady = layoutReady;
        layoutReady = ready;
        if (ready && !wasReady && isActive()) {
            startZoom();
        }
    }

    public void startZoom() {
        if (hasView()) {
            getView().onError(new IxrerexError(getOcrLoadingFailed()));
        }
    }

    /** A finished scan: true when it may be used. The engine stand-in never finishes one. */
    protected boolean zoomProcessed(ZoomSessionResult result, int status) {
        return isActive() && result != null;
    }

    public abstract void retry();

    public abstract void cancel(IxrerexError error);

    protected abstract IxrerexErrorCase getOcrLoadingFailed();

    /** The error a screen reports: an SDK error as it is, anything else as the engine's failure. */
    public final IxrerexError errorOf(Throwable error) {
        return error instanceof IxrerexError ? (IxrerexError) error : new IxrerexError(getOcrLoadingFailed());
    }

    public ZoomView getView() {
        return view;
    }

    public boolean hasView() {
        return view != null;
    }

    public boolean isActive() {
        return active && view != null;
    }
}
