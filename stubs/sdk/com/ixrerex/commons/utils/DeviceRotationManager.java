// Stand-in for the ixrerex SDK's com.ixrerex.commons.utils.DeviceRotationManager (served by no
// registry): whether the device is a tablet (smallest width 600 dp and more) and the screen lies in
// landscape.
package com.ixrerex.commons.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.ixrerex.commons.enums.Rotation;

public class DeviceRotationManager {

    private final Activity activity;
    private final Rotation rotation;

    public DeviceRotationManager(Activity activity, Rotation rotation) {
        this.activity = activity;
        this.rotation = rotation;
    }

    public static boolean isTabletDevice(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public boolean isTablet() {
        return isTabletDevice(activity);
    }

    public boolean isScreenLandscape() {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
