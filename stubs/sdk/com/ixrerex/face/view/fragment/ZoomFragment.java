// Stand-in for the ixrerex face module's liveness screen com.ixrerex.face.view.fragment.ZoomFragment
// (served by no registry). It creates the presenter that @RequiresPresenter names, runs it with its own
// lifecycle, shows a plain container (id fragmentContainerId, with the toolbar container inside) where
// the engine's camera view would be, and titles the activity. An error cancels the scan through the
// presenter. The engine's help screen is not rebuilt.
package com.ixrerex.face.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.facetec.zoom.sdk.ZoomRetryReason;
import com.ixrerex.MobileActivity;
import com.ixrerex.commons.utils.DeviceRotationManager;
import com.ixrerex.core.mvp.presenter.RequiresPresenter;
import com.ixrerex.face.presentation.ZoomPresenter;
import com.ixrerex.face.view.interactors.ZoomView;
import com.ixrerex.sdk.models.CredentialsModel;

public abstract class ZoomFragment<P extends ZoomPresenter, C> extends Fragment implements ZoomView {

    /** Placeholder art for the rotate-device hint: one square. */
    public static final String[] SVG_LIVENESS_ROTATE_IMAGE = {"M10,10 H90 V90 H10 Z"};

    protected int actionBarTitleId;
    protected int fragmentContainerId;
    protected int toolbarContainerId;
    protected C callback;
    protected int detailCode;

    private P presenter;
    private long startTime;

    public ZoomFragment() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = (C) context;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            presenter = (P) getClass().getAnnotation(RequiresPresenter.class).value().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        presenter.create(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(fragmentContainerId);
        FrameLayout toolbarContainer = new FrameLayout(inflater.getContext());
        toolbarContainer.setId(toolbarContainerId);
        root.addView(toolbarContainer);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        startTime = SystemClock.elapsedRealtime();
        presenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (actionBarTitleId != 0) {
            getActivity().setTitle(actionBarTitleId);
        }
        DeviceRotationManager rotationManager = getRotationManager();
        if (rotationManager != null) {
            onLayoutRotated(rotationManager.isScreenLandscape(), rotationManager.isTablet(), false);
        }
    }

    @Override
    public void onStop() {
        presenter.stop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        presenter.deactivate();
        super.onDestroy();
    }

    protected abstract DeviceRotationManager getRotationManager();

    protected void onLayoutRotated(boolean isLandscape, boolean isTablet, boolean forceOrientationRecalc) {
    }

    public P getPresenter() {
        return presenter;
    }

    public void startZoom() {
        presenter.startZoom();
    }

    @Override
    public CredentialsModel getCredentialsModel() {
        return ((MobileActivity) getActivity()).getCredentialsModel();
    }

    @Override
    public void onError(Throwable error) {
        presenter.cancel(presenter.errorOf(error));
    }

    @Override
    public void displayHelpView(ZoomRetryReason reason, Spanned message) {
    }

    public void setStatusBarColor(int color) {
        getActivity().getWindow().setStatusBarColor(color);
    }

    /** Milliseconds since the scan screen was started. */
    public long getDuration() {
        return SystemClock.elapsedRealtime() - startTime;
    }
}
