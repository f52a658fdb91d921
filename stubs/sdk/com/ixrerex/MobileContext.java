// Stand-in for the ixrerex SDK's com.ixrerex.MobileContext (served by no registry): the context the
// SDK's calls and stores run with, the application's, so that it outlives the calling activity.
package com.ixrerex;

import android.app.Activity;
import android.content.ContextWrapper;

import com.ixrerex.sdk.models.CredentialsModel;

public class MobileContext extends ContextWrapper {

    public MobileContext(Activity activity, CredentialsModel credentialsModel) {
        super(activity.getApplicationContext());
    }
}
