// Stand-in for the face-authentication SDK's custom-UI help view
// com.ixrerex.auth.custom.AuthenticationCustomAnimationView (served by no registry): the layout that
// the help animation is put into.
package com.ixrerex.auth.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AuthenticationCustomAnimationView extends RelativeLayout {

    public AuthenticationCustomAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
