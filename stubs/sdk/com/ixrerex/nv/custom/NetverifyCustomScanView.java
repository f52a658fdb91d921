// Stand-in for the document-scanning SDK's NetverifyCustomScanView, the view the camera preview
// is drawn into. No camera is rebuilt: a plain dark area that keeps its width-to-height ratio.
package com.ixrerex.nv.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class NetverifyCustomScanView extends View {

    private static final float MIN_RATIO = 4f / 3f;

    private float ratio = MIN_RATIO;

    public NetverifyCustomScanView(Context context) {
        this(context, null);
    }

    public NetverifyCustomScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    /** The preview looks the same in every mode. */
    public void setMode(int mode) {
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = Math.max(ratio, MIN_RATIO);
        requestLayout();
    }

    public float getMinRatio() {
        return MIN_RATIO;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize((int) (width / ratio), heightMeasureSpec));
    }
}
