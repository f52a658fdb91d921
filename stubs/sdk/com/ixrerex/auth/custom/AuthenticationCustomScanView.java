// Stand-in for the face-authentication SDK's custom-UI scan view
// com.ixrerex.auth.custom.AuthenticationCustomScanView (served by no registry): the container the
// liveness engine's camera view would fill. The engine is not rebuilt, so it draws no close button:
// its place and image are empty.
package com.ixrerex.auth.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AuthenticationCustomScanView extends FrameLayout {

    public AuthenticationCustomScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCloseButtonLeft() {
        return 0;
    }

    public int getCloseButtonTop() {
        return 0;
    }

    public int getCloseButtonWidth() {
        return 0;
    }

    public int getCloseButtonHeight() {
        return 0;
    }

    public int getCloseButtonResId() {
        return 0;
    }
}
