// Stand-in for the document-scanning SDK's NetverifyCustomConfirmationView, the view that shows a
// taken picture for confirmation. No camera takes one: a plain light area.
package com.ixrerex.nv.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class NetverifyCustomConfirmationView extends View {

    public NetverifyCustomConfirmationView(Context context) {
        this(context, null);
    }

    public NetverifyCustomConfirmationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }
}
