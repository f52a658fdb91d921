// Stand-in for the ixrerex SDK's com.ixrerex.commons.view.SVGImageView (served by no registry): fills
// SVG path data (in a 100 x 100 box) in one colour, scaled to the view.
package com.ixrerex.commons.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import androidx.core.graphics.PathParser;

public class SVGImageView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] paths = new String[0];

    public SVGImageView(Context context) {
        super(context);
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setPathStringStack(String[] paths) {
        this.paths = paths;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.scale(getWidth() / 100f, getHeight() / 100f);
        for (String pathData : paths) {
            Path path = PathParser.createPathFromPathData(pathData);
            canvas.drawPath(path, paint);
        }
    }
}
