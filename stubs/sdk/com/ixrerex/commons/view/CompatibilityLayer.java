// Stand-in for the ixrerex SDK's com.ixrerex.commons.view.CompatibilityLayer (served by no registry).
package com.ixrerex.commons.view;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

public final class CompatibilityLayer {

    private CompatibilityLayer() {
    }

    public static Drawable getDrawable(Resources resources, int id) {
        return ResourcesCompat.getDrawable(resources, id, null);
    }
}
