// Stand-in for the ixrerex SDK's com.ixrerex.commons.camera.CameraUtils (served by no registry):
// writes a picture into a file. The SDK's file encryption engine is not rebuilt: the session key is
// not applied.
package com.ixrerex.commons.camera;

import android.graphics.Bitmap;

import com.ixrerex.commons.log.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class CameraUtils {

    private CameraUtils() {
    }

    public static boolean saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality, byte[] sessionKey) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            Log.printStackTrace(e);
            return false;
        }
    }
}
