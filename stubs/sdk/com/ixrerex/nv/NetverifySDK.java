// Stand-in for the document-scanning SDK's entry point com.ixrerex.nv.NetverifySDK (served by no
// registry). No scanning service is behind it: start() hands out a custom-UI controller that runs
// the scan flow on the device and builds its answers from what the app chose.
package com.ixrerex.nv;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.ixrerex.MobileSDK;
import com.ixrerex.core.enums.IxrerexDataCenter;
import com.ixrerex.core.exceptions.MissingPermissionException;
import com.ixrerex.core.exceptions.PlatformNotSupportedException;
import com.ixrerex.nv.custom.NetverifyCustomSDKController;
import com.ixrerex.nv.custom.NetverifyCustomSDKInterface;

public class NetverifySDK extends MobileSDK {

    private final Activity activity;
    private NetverifyCustomSDKController controller;

    private NetverifySDK(Activity activity) {
        this.activity = activity;
    }

    /** A document scanner needs a camera. */
    public static boolean isSupportedPlatform(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /** The credentials and the data center would reach the scanning service; the stand-in has none. */
    public static NetverifySDK create(Activity activity, String apiKey, String apiSecret, IxrerexDataCenter dataCenter)
            throws PlatformNotSupportedException {
        if (!isSupportedPlatform(activity)) {
            throw new PlatformNotSupportedException("This device has no camera to scan documents with.");
        }
        return new NetverifySDK(activity);
    }

    // The references and the callback URL tag the upload on the scanning service; nothing is uploaded here.
    public void setCustomerInternalReference(String customerInternalReference) {
    }

    public void setUserReference(String userReference) {
    }

    public void setCallbackUrl(String callbackUrl) {
    }

    public void setEnableIdentityVerification(boolean enable) {
    }

    public NetverifyCustomSDKController start(NetverifyCustomSDKInterface callback)
            throws MissingPermissionException, PlatformNotSupportedException {
        if (!isSupportedPlatform(activity)) {
            throw new PlatformNotSupportedException("This device has no camera to scan documents with.");
        }
        String[] missing = getMissingPermissions(activity);
        if (missing.length > 0) {
            throw new MissingPermissionException(missing);
        }
        controller = new NetverifyCustomSDKController(activity, callback);
        return controller;
    }

    public void destroy() {
        if (controller != null) {
            controller.destroy();
        }
    }
}
