/*
 * Hosts the face-liveness capture screen on top of ZoomFragment, driven by NVFacePresenter, and
 * switches to a LoadingView once the presenter calls startExtraction after a capture. While that
 * loading view shows, errors are stored in ixrerexError and shown as an ERROR state. The title,
 * description and retry-or-cancel button for that state are read back through the LoadingCallback
 * methods. Each screen change writes a drop-off point into the persisted ReportingModel, and
 * capture time is added to it on view teardown and on cancel. A finished scan moves on to
 * UploadFragment, and an internal error returns to NVScanFragment.
 */
package ixrerex.nv.core;

import android.os.Bundle;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facetec.zoom.sdk.ZoomRetryReason;
import com.ixrerex.analytics.IxrerexAnalytics;
import com.ixrerex.analytics.MobileEvents;
import com.ixrerex.analytics.Screen;
import com.ixrerex.analytics.UserAction;
import com.ixrerex.commons.utils.DeviceRotationManager;
import com.ixrerex.core.data.document.ScanSide;
import com.ixrerex.core.mvp.presenter.RequiresPresenter;
import com.ixrerex.face.view.fragment.ZoomFragment;
import com.ixrerex.nv.R;
import com.ixrerex.nv.api.calls.NVBackend;
import com.ixrerex.nv.enums.NVErrorCase;
import com.ixrerex.nv.models.ReportingModel;
import com.ixrerex.nv.view.fragment.INetverifyActivityCallback;
import com.ixrerex.nv.view.fragment.INetverifyFragmentCallback;
import com.ixrerex.nv.view.fragment.LoadingView;
import com.ixrerex.nv.view.fragment.NVScanFragment;
import com.ixrerex.nv.view.fragment.UploadFragment;
import com.ixrerex.persistence.DataAccess;
import com.ixrerex.sdk.exception.IxrerexError;

/**
 * A {@link Fragment} that displays the Face Scan UI.
 */
@RequiresPresenter(NVFacePresenter.class)
public class FaceScanFragment extends ZoomFragment<NVFacePresenter, INetverifyFragmentCallback> implements
        INetverifyActivityCallback, LoadingView.LoadingCallback {
    /**
     * Created in startExtraction and null before the first capture is sent; several methods use
     * that null check to tell the capture phase from the analyzing phase.
     */
    private LoadingView loadingView;
    /**
     * Last error shown on the loading view; it survives recreation under the "IxrerexError" bundle
     * key and decides whether the button retries or cancels.
     */
    private IxrerexError ixrerexError;

    public static FaceScanFragment newInstance(Bundle args) {
        FaceScanFragment faceScanFragment = new FaceScanFragment();
        faceScanFragment.setArguments(args);
        return faceScanFragment;
    }

    /**
     * Only sets resource ids that the ZoomFragment base reads for the title, the fragment host and
     * the toolbar.
     */
    public FaceScanFragment() {
        actionBarTitleId = R.string.netverify_scanview_title_face;
        fragmentContainerId = R.id.root_container;
        toolbarContainerId = R.id.toolbarContainer;
    }

    @Override
    protected DeviceRotationManager getRotationManager() {
        return callback.getRotationManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // callback is dereferenced without a null check, so it must already be set by the time
        // onCreate runs.
        callback.registerActivityCallback(this);

        if (savedInstanceState != null) {
            // The instanceof check also rejects a null entry, which onSaveInstanceState writes
            // whenever no error is pending.
            if (savedInstanceState.getSerializable("IxrerexError") instanceof IxrerexError) {
                ixrerexError = (IxrerexError) savedInstanceState.getSerializable("IxrerexError");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Marks the face scan screen as the current drop-off point; when no ReportingModel is
        // stored, reporting is skipped.
        ReportingModel reportingModel = DataAccess.load(getContext(), ReportingModel.class);
        if (reportingModel != null) {
            reportingModel.setDropOff(Screen.SCAN, ScanSide.FACE);
            DataAccess.update(getContext(), ReportingModel.class, reportingModel);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Capture time is recorded on every view teardown, including after a completed scan, not
        // only on cancel.
        recordFaceDuration();
    }

    @Override
    public void onError(final Throwable e) {
        // While the analyzing screen is up, errors are shown inside it instead of going to the
        // base handler: the error is converted with ScanCall as context, and the ERROR state is
        // posted to the UI thread rather than set on the caller's thread.
        if (loadingView != null && loadingView.isShowing()) {
            // getView() is null after teardown, and null is then passed as the context.
            ixrerexError = NVBackend.errorFromThrowable(getView() != null ? getView().getContext() : null, e, ScanCall.class);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingView.update(LoadingView.ViewState.ERROR);
                }
            });
        } else {
            // Before extraction starts, or once the loading view is hidden, errors go to
            // ZoomFragment's handling.
            super.onError(e);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable("IxrerexError", ixrerexError);
    }

    @Override
    public boolean onBackButtonPressed() {
        // In the analyzing phase, back cancels pending backend calls, restores the theme's
        // colorPrimaryDark status bar colour and hides the loading view; false is returned in both
        // branches.
        if (loadingView != null) {
            NVBackend.cancelAllPending();
            if (getContext() != null && getContext().getTheme() != null) {
                TypedValue typedValue = new TypedValue();
                getContext().getTheme().resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);
                setStatusBarColor(typedValue.data);
            }
            loadingView.show(false, null);
            return false;
        } else {
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        callback.animateActionbar(true, false, null, null, null);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The automation string is the scan prefix with "face" appended.
        callback.setUiAutomationString(getResources().getString(R.string.netverify_automation_scan) + "face");
    }

    @Override
    public void startExtraction() {
        // Called by NVFacePresenter.zoomProcessed once the base accepts a capture: logs the
        // ANALYZE page view, then builds the WAIT loading view as portrait and not rotated before
        // showing it.
        IxrerexAnalytics.add(MobileEvents.pageView(IxrerexAnalytics.getSessionId(), Screen.ANALYZE, null));

        loadingView = callback.getLoadingView(this, LoadingView.ViewState.WAIT);
        loadingView.build(true, false);
        loadingView.show(true, null);
    }

    @Override
    public void displayHelpView(ZoomRetryReason zoomRetryReason, Spanned zoomFeedback) {
        // Reached when the server asks for another attempt: hides the loading view, moves the
        // drop-off to the help screen, then lets the base show the retry hints.
        if (loadingView != null) {
            loadingView.show(false, null);
        }

        ReportingModel reportingModel = DataAccess.load(getContext(), ReportingModel.class);
        if (reportingModel != null) {
            reportingModel.setDropOff(Screen.HELP, ScanSide.FACE);
            DataAccess.update(getContext(), ReportingModel.class, reportingModel);
        }

        super.displayHelpView(zoomRetryReason, zoomFeedback);
    }

    @Override
    public void startZoom() {
        // Sets the drop-off back to SCAN whenever capture starts again, for example after the help
        // screen.
        ReportingModel reportingModel = DataAccess.load(getContext(), ReportingModel.class);
        if (reportingModel != null) {
            reportingModel.setDropOff(Screen.SCAN, ScanSide.FACE);
            DataAccess.update(getContext(), ReportingModel.class, reportingModel);
        }

        super.startZoom();
    }

    @Override
    protected void onLayoutRotated(boolean isLayoutPortrait, boolean rotated, boolean isLayoutHidden) {
        // The incoming isLayoutHidden is not used; the base gets true whenever no loading view is
        // showing, and a showing loading view is rebuilt for the new orientation.
        super.onLayoutRotated(isLayoutPortrait, rotated, loadingView == null || !loadingView.isShowing());
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.build(isLayoutPortrait, rotated);
        }
    }

    @Override
    public void scanComplete(boolean allComplete) {
        // allComplete is not used; any completed scan moves to UploadFragment with a fade-out
        // animation.
        callback.startFragment(new UploadFragment(), true, 0, R.animator.nv_fade_out);
    }

    @Override
    public void userCanceled() {
        // Records the duration first, then logs a CLOSE action and cancels through the presenter,
        // which broadcasts the user-cancel error.
        recordFaceDuration();
        IxrerexAnalytics.add(MobileEvents.userAction(IxrerexAnalytics.getSessionId(), null, UserAction.CLOSE));
        getPresenter().cancel(new IxrerexError(
                NVErrorCase.CANCEL_TYPE_USER,
                0,
                detailCode));
    }

    @Override
    public void userClickBack() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public boolean isRunningTest() {
        return callback.isRunningTest();
    }

    @Override
    public String getTitle(LoadingView.ViewState viewState) {
        // WAIT gets the analyzing text, and ERROR gets the upload error text and also sets the
        // automation id; every other state gets an empty title.
        String title = "";
        if (viewState.equals(LoadingView.ViewState.WAIT)) {
            title = getString(R.string.netverify_scanview_analyzing_biometrics);
        } else if (viewState.equals(LoadingView.ViewState.ERROR)) {
            title = getString(R.string.netverify_upload_error);
            callback.setUiAutomationId(R.string.netverify_automation_error);
        }
        return title;
    }

    @Override
    public String getDescription(LoadingView.ViewState viewState) {
        String desc = "";
        if (viewState.equals(LoadingView.ViewState.ERROR)) {
            // Only ERROR gets a description, taken from the stored error; it stays empty when no
            // error is stored or the fragment has no context.
            if (ixrerexError != null && getContext() != null) {
                desc = ixrerexError.getLocalizedError(getContext());
            }
        }

        return desc;
    }

    @Override
    public int getRetryButtonTitle() {
        // A missing error counts as not retryable, so the button then reads cancel.
        if (ixrerexError != null && ixrerexError.isRetryable()) {
            return R.string.ixrerex_button_retry;
        } else {
            return R.string.ixrerex_button_cancel;
        }
    }

    @Override
    public View.OnClickListener getRetryButtonOnClickListener() {
        if (ixrerexError != null && ixrerexError.isRetryable()) {
            return new RetryClickListener();
        } else {
            // The listener keeps the error as it is now, which may be null.
            return new CancelClickListener(ixrerexError);
        }
    }

    @Override
    public void setStatusbarColor(int color) {
        super.setStatusBarColor(color);
    }

    /**
     * Adds getDuration() to the stored face time; skipped when no ReportingModel exists.
     */
    private void recordFaceDuration() {
        ReportingModel reportingModel = DataAccess.load(getContext(), ReportingModel.class);
        if (reportingModel != null) {
            reportingModel.addFaceMs(getDuration());
            DataAccess.update(getContext(), ReportingModel.class, reportingModel);
        }
    }

    @Override
    public void internalError(int error) {
        // The error code is not used; every internal error returns to NVScanFragment with a
        // fade-out.
        callback.startFragment(new NVScanFragment(),
                true,
                0,
                R.animator.nv_fade_out);
    }

    class CancelClickListener implements View.OnClickListener {
        private IxrerexError error;

        public CancelClickListener(IxrerexError error) {
            this.error = error;
        }

        @Override
        public void onClick(View v) {
            recordFaceDuration();
            // Cancels with the kept error; NVFacePresenter.cancel broadcasts only a non-null
            // error.
            getPresenter().cancel(error);
        }
    }

    class RetryClickListener implements View.OnClickListener {

        private RetryClickListener() {
        }

        @Override
        public void onClick(View v) {
            // The button stays disabled while the steps below run and is enabled again at the end.
            v.setEnabled(false);
            if (ixrerexError != null) {
                // Logs the retry with the old error code, then clears the error so the button and
                // description no longer reflect it.
                IxrerexAnalytics.add(MobileEvents.userAction(IxrerexAnalytics.getSessionId(), Screen.ERROR, UserAction.RETRY, ixrerexError.getErrorCode()));
                ixrerexError = null;
            }
            ReportingModel reportingModel = DataAccess.load(getContext(), ReportingModel.class);
            if (reportingModel != null) {
                reportingModel.setDropOff(Screen.SCAN, ScanSide.FACE);
                DataAccess.update(getContext(), ReportingModel.class, reportingModel);
            }
            // The presenter sends the stored part again, or first waits for initiation, while the
            // loading view returns to WAIT.
            getPresenter().retry();
            loadingView.update(LoadingView.ViewState.WAIT);
            v.setEnabled(true);
        }
    }
}
