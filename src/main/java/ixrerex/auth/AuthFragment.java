/*
 * Shows the face authentication scan screen on top of ZoomFragment. Once a scan is handed off for
 * checking, it replaces the camera area with a full-screen loading overlay that holds a circular
 * progress bar. startExtraction builds the overlay and its bar, and updateProgressLayout
 * repositions them on rotation. The overlay is removed when a retry help view is shown or a new
 * overlay is built. User close and back actions go to the hosting activity, and close is reported
 * as a user cancel.
 */
package ixrerex.auth;

import android.text.Spanned;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facetec.zoom.sdk.ZoomRetryReason;
import com.ixrerex.analytics.IxrerexAnalytics;
import com.ixrerex.analytics.MobileEvents;
import com.ixrerex.analytics.Screen;
import com.ixrerex.analytics.UserAction;
import com.ixrerex.auth.AuthenticationActivity;
import com.ixrerex.auth.R;
import com.ixrerex.commons.utils.DeviceRotationManager;
import com.ixrerex.commons.utils.ScreenUtil;
import com.ixrerex.core.mvp.presenter.RequiresPresenter;
import com.ixrerex.face.view.fragment.ZoomFragment;
import com.ixrerex.sdk.exception.IxrerexError;
import com.ixrerex.sdk.gui.MaterialProgressBar;

@RequiresPresenter(ZoomAuthPresenter.class)
public class AuthFragment extends ZoomFragment<ZoomAuthPresenter, AuthFragmentCallback>
{

    /**
     * Fills in the title string and the container and toolbar view IDs kept in inherited
     * ZoomFragment fields.
     */
    public AuthFragment()
    {
        super();
        actionBarTitleId = R.string.authentication_scanview_title_face;
        fragmentContainerId = R.id.root_container;
        toolbarContainerId = R.id.toolbarContainer;
    }

    @Override
    protected DeviceRotationManager getRotationManager() {
        return callback.getRotationManager();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        callback.animateActionbar(true, false, null, null, null);
        // Posting to the container defers layoutReady to a later pass of the UI thread's message
        // queue, so the presenter hears about it only after onResume has returned.
        getActivity().findViewById(R.id.fragment_container).post(new Runnable() {
            @Override
            public void run() {
                getPresenter().layoutReady(true);
            }
        });
    }

    @Override
    protected void onLayoutRotated(boolean isLandscape, final boolean isTablet, boolean forceOrientationRecalc)
    {
        // While the loading overlay is built, only the progress bar is repositioned and base
        // rotation handling is skipped. Otherwise the base runs with forceOrientationRecalc always
        // true, whatever the caller passed.
        if(helpOverlay != null)
        {
            updateProgressLayout();
        }
        else
        {
            super.onLayoutRotated(isLandscape, isTablet, true);
        }
    }

    @Override
    public void scanComplete(boolean start) {

    }

    @Override
    public void startExtraction() {

        // Each call logs a SUBMISSION page view before the overlay is rebuilt.
        IxrerexAnalytics.add(MobileEvents.pageView(IxrerexAnalytics.getSessionId(), Screen.SUBMISSION, null));

        FrameLayout container = ((FrameLayout) getActivity().findViewById(R.id.fragment_container));

        // Drops any earlier overlay first, so repeated calls never stack two overlays in the
        // container.
        if(helpOverlay != null)
        {
            container.removeView(helpOverlay);
            helpOverlay = null;
            progressBar = null;
        }

        // One TypedValue serves two theme lookups, so the background color must be applied before
        // the second resolveAttribute overwrites it.
        final TypedValue typedValue = new TypedValue();
        // Padding is 45dp on the left and right only, converted to pixels for the current screen
        // density.
        int padding = ScreenUtil.dpToPx(getContext(), 45);
        getContext().getTheme().resolveAttribute(R.attr.face_helpBackground, typedValue, true);
        helpOverlay = new RelativeLayout(container.getContext());
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        helpOverlay.setLayoutParams(parms);
        helpOverlay.setPadding(padding, 0, padding, 0);
        helpOverlay.setBackgroundColor(typedValue.data);

        int progressSize = ScreenUtil.dpToPx(getContext(), 190);
        int strokeWidth = ScreenUtil.dpToPx(getContext(), 6);
        // From here typedValue holds face_helpImage, and its data is used as the progress bar
        // color.
        getContext().getTheme().resolveAttribute(R.attr.face_helpImage, typedValue, true);

        // Test mode comes from the callback and is false when no callback is set.
        progressBar = new MaterialProgressBar(container.getContext(), callback != null ? callback.isRunningTest() : false);
        // The bar is a 190dp square with a 6dp stroke, centered horizontally 60dp below the
        // overlay top. updateProgressLayout may change this for phones in landscape.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(progressSize, progressSize);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.topMargin = ScreenUtil.dpToPx(getContext(), 60);
        progressBar.setLayoutParams(lp);
        progressBar.setCircleBackgroundEnabled(false);
        progressBar.setColorSchemeColors(typedValue.data);
        progressBar.setProgressStokeWidth(strokeWidth);

        helpOverlay.addView(progressBar);

        // Placement is set for the current orientation before the overlay is added, so the first
        // draw already uses it.
        updateProgressLayout();

        container.addView(helpOverlay);

    }

    @Override
    public void internalError(int reasonCode) {
        // Any internal error code is reported as OCR_LOADING_FAILED, with the code kept as the
        // detail value.
        onError(new IxrerexError(AuthError.OCR_LOADING_FAILED, 0, reasonCode));
    }

    @Override
    public void displayHelpView(ZoomRetryReason reason, Spanned message) {

        FrameLayout container = ((FrameLayout) getActivity().findViewById(R.id.fragment_container));

        // remove loading view
        if(helpOverlay != null)
        {
            container.removeView(helpOverlay);
            helpOverlay = null;
            progressBar = null;
        }

        // The loading overlay and its bar are cleared before the base class shows the retry help.
        super.displayHelpView(reason, message);

    }

    /**
     * Set and cleared together with progressBar. A non-null value means the loading overlay is
     * currently built, which is what onLayoutRotated checks.
     */
    private RelativeLayout helpOverlay;
    private MaterialProgressBar progressBar;

    /**
     * Phones in landscape get the bar centered on both axes with no top margin. Portrait screens
     * and any tablet get it centered horizontally 60dp from the top. Returns early when no overlay
     * exists.
     */
    private void updateProgressLayout()
    {
        if(progressBar == null)
        {
            return;
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
        if (getRotationManager().isScreenLandscape() && !getRotationManager().isTablet()) {
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layoutParams.topMargin = 0;
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.topMargin = ScreenUtil.dpToPx(getContext(), 60);
        }
        progressBar.setLayoutParams(layoutParams);
    }



    @Override
    public void userCanceled() {

        // Logs a CLOSE action, then cancels through AuthenticationActivity with CANCEL_TYPE_USER
        // and the inherited detailCode. The cast requires this fragment to be hosted by that
        // activity.
        IxrerexAnalytics.add(MobileEvents.userAction(IxrerexAnalytics.getSessionId(), null, UserAction.CLOSE));
        ((AuthenticationActivity)getActivity()).cancel(new IxrerexError(AuthError.CANCEL_TYPE_USER, 0, detailCode));
    }

    @Override
    public void userClickBack() {
        getActivity().onBackPressed();
    }
}
