// Stand-in for the ixrerex face module's com.ixrerex.face.utils.FaceHelpAnimation (served by no
// registry). The engine's help animation is not rebuilt: the general help is one still placeholder
// shape filling the given view.
package com.ixrerex.face.utils;

import android.graphics.Color;
import android.view.ViewGroup;

import com.ixrerex.commons.view.SVGImageView;
import com.ixrerex.face.view.fragment.ZoomFragment;

public class FaceHelpAnimation {

    public void general(ViewGroup container) {
        SVGImageView image = new SVGImageView(container.getContext());
        image.setPaintColor(Color.GRAY);
        image.setPathStringStack(ZoomFragment.SVG_LIVENESS_ROTATE_IMAGE);
        container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
