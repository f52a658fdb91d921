// Stand-in for the document-scanning SDK's base class com.ixrerex.MobileSDK (the SDK is served by
// no registry): the two static permission checks the app calls, the device check (a camera) and the
// intent that starts an SDK activity with the credentials. The scanner needs the camera.
package com.ixrerex;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.ixrerex.core.exceptions.MissingPermissionException;
import com.ixrerex.core.exceptions.PlatformNotSupportedException;
import com.ixrerex.sdk.models.CredentialsModel;

import java.util.ArrayList;
import java.util.List;

public abstract class MobileSDK {

    private static final String[] REQUIRED_PERMISSIONS = {Manifest.permission.CAMERA};

    protected Activity rootActivity;
    protected Context context;

    protected MobileSDK() {
    }

    protected MobileSDK(Activity rootActivity) {
        this.rootActivity = rootActivity;
        this.context = rootActivity;
    }

    protected static boolean checkSDKRequirements(Context context, boolean forceRefresh) throws PlatformNotSupportedException {
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            throw new PlatformNotSupportedException("This device has no camera.");
        }
        return true;
    }

    protected static boolean isSupportedPlatform(Context context, boolean forceRefresh) {
        try {
            return checkSDKRequirements(context, forceRefresh);
        } catch (PlatformNotSupportedException e) {
            return false;
        }
    }

    /** Starts the SDK's own screen; each SDK with one says which. */
    public void start() throws MissingPermissionException {
    }

    public void destroy() {
        context = null;
    }

    protected Intent getIntent(Activity activity, Class<? extends Activity> activityClass, CredentialsModel credentialsModel) {
        return new Intent(activity, activityClass).putExtra(MobileActivity.EXTRA_CREDENTIALS, credentialsModel);
    }

    public static boolean hasAllRequiredPermissions(Context context) {
        return getMissingPermissions(context).length == 0;
    }

    public static String[] getMissingPermissions(Context context) {
        List<String> missing = new ArrayList<>();
        for (String permission : REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }
}
