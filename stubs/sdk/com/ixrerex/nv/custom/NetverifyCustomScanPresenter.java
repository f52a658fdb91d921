// Stand-in for the document-scanning SDK's NetverifyCustomScanPresenter, which runs the scan of
// one part. No camera is rebuilt: takePicture() takes the part at once and asks for confirmation,
// confirmScan() finishes the part before it returns (the app reads the next side right after it).
// The other callbacks arrive later on the main thread.
package com.ixrerex.nv.custom;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.ixrerex.core.data.document.ScanSide;

public class NetverifyCustomScanPresenter {

    private final NetverifyCustomSDKController controller;
    private final Context context;
    private final ScanSide scanSide;
    private final NetverifyCustomScanInterface callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean pictureTaken;
    private boolean stopped;
    private boolean fallbackStarted;

    NetverifyCustomScanPresenter(NetverifyCustomSDKController controller, Context context, ScanSide scanSide,
                                 NetverifyCustomScanInterface callback) {
        this.controller = controller;
        this.context = context;
        this.scanSide = scanSide;
        this.callback = callback;
        handler.post(callback::onNetverifyCameraAvailable);
    }

    public void takePicture() {
        if (stopped) {
            return;
        }
        pictureTaken = true;
        handler.post(() -> callback.onNetverifyPresentConfirmationView(NetverifyConfirmationType.CHECK_PICTURE));
    }

    /** Drops the taken picture and scans again; with no camera the new picture is taken at once. */
    public void retryScan() {
        pictureTaken = false;
        takePicture();
    }

    public void confirmScan() {
        if (stopped || !pictureTaken) {
            return;
        }
        stopped = true;
        callback.onNetverifyScanForPartFinished(scanSide, controller.partScanned(scanSide));
    }

    public void stopScan() {
        stopped = true;
    }

    public void destroy() {
        stopped = true;
        handler.removeCallbacksAndMessages(null);
    }

    /** No camera to light. */
    public void toggleFlash() {
    }

    /** No camera to switch. */
    public void switchCamera() {
    }

    public boolean hasMultipleCameras() {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                && packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    /** The back of a card carries a barcode; the fallback takes it as a plain picture instead. */
    public void startFallback() {
        fallbackStarted = true;
    }

    public boolean isFallbackAvailable() {
        return scanSide == ScanSide.BACK && !fallbackStarted;
    }
}
