// Stand-in for the identity-verification SDK's com.ixrerex.nv.view.fragment.LoadingView (the SDK
// is served by no registry): the panel that covers a scan screen while a part is analysed, and
// shows the error with a retry or cancel button when that fails. It builds a plain column (title,
// description and, in the error state, the button) from its LoadingCallback into the container it
// is given, and adds or removes it there. The SDK's artwork and animations are left out.
package com.ixrerex.nv.view.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadingView {

    public enum ViewState {
        WAIT,
        ERROR
    }

    /** What the panel shows, asked of the screen it covers. */
    public interface LoadingCallback {
        boolean isRunningTest();

        String getTitle(ViewState viewState);

        String getDescription(ViewState viewState);

        int getRetryButtonTitle();

        View.OnClickListener getRetryButtonOnClickListener();

        void setStatusbarColor(int color);
    }

    private final ViewGroup container;
    private final LoadingCallback callback;
    private ViewState viewState;
    private LinearLayout panel;
    private boolean showing;

    public LoadingView(ViewGroup container, LoadingCallback callback, ViewState viewState) {
        this.container = container;
        this.callback = callback;
        this.viewState = viewState;
    }

    public boolean isShowing() {
        return showing;
    }

    /** Switches the state and refills a built panel. */
    public void update(ViewState viewState) {
        this.viewState = viewState;
        if (panel != null) {
            fill();
        }
    }

    /** (Re)builds the panel for the layout's orientation; a shown panel stays shown. */
    public void build(boolean portrait, boolean rotated) {
        boolean wasShowing = showing;
        show(false, null);
        panel = new LinearLayout(container.getContext());
        panel.setOrientation(portrait ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        fill();
        show(wasShowing, null);
    }

    /** Adds the panel to its container or removes it, then runs endAction if one is given. */
    public void show(boolean show, Runnable endAction) {
        if (show && panel == null) {
            build(true, false);
        }
        if (show && !showing) {
            container.addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (!show && showing) {
            container.removeView(panel);
        }
        showing = show;
        if (endAction != null) {
            endAction.run();
        }
    }

    private void fill() {
        panel.removeAllViews();
        TextView title = new TextView(container.getContext());
        title.setText(callback.getTitle(viewState));
        panel.addView(title);
        TextView description = new TextView(container.getContext());
        description.setText(callback.getDescription(viewState));
        panel.addView(description);
        if (viewState == ViewState.ERROR) {
            Button button = new Button(container.getContext());
            button.setText(callback.getRetryButtonTitle());
            button.setOnClickListener(callback.getRetryButtonOnClickListener());
            panel.addView(button);
        }
    }
}
