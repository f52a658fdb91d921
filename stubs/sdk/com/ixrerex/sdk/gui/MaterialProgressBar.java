// Stand-in for the ixrerex SDK's com.ixrerex.sdk.gui.MaterialProgressBar (served by no registry): a
// spinning progress circle in the given colour; the platform's spinner draws it, with its own stroke
// and no background circle.
package com.ixrerex.sdk.gui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;

public class MaterialProgressBar extends ProgressBar {

    public MaterialProgressBar(Context context, boolean runningTest) {
        super(context);
        setIndeterminate(true);
    }

    public void setCircleBackgroundEnabled(boolean enabled) {
    }

    public void setColorSchemeColors(int... colors) {
        if (colors.length > 0) {
            setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
        }
    }

    public void setProgressStokeWidth(int width) {
    }
}
