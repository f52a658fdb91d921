// Stand-in for the ixrerex SDK's activity base com.ixrerex.MobileActivity (served by no registry): the
// credentials that MobileSDK.getIntent hands to the SDK's activity, and the debuggable flag.
package com.ixrerex;

import android.content.pm.ApplicationInfo;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrerex.sdk.models.CredentialsModel;

public abstract class MobileActivity extends AppCompatActivity {

    static final String EXTRA_CREDENTIALS = "com.ixrerex.MobileActivity.CREDENTIALS";

    private static Object sharedObject;

    /** Hands an object to the next SDK activity; null clears it. */
    public static void appendObject(Object object) {
        sharedObject = object;
    }

    protected boolean isDebug() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public CredentialsModel getCredentialsModel() {
        return (CredentialsModel) getIntent().getSerializableExtra(EXTRA_CREDENTIALS);
    }
}
