// Stand-in for the document-scanning SDK's base class com.ixrerex.MobileSDK (the SDK is served by
// no registry): the two static permission checks the app calls. The scanner needs the camera.
package com.ixrerex;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public abstract class MobileSDK {

    private static final String[] REQUIRED_PERMISSIONS = {Manifest.permission.CAMERA};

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
