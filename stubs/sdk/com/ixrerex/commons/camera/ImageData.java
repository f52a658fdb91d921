// Stand-in for the ixrerex SDK's com.ixrerex.commons.camera.ImageData (served by no registry): a
// picture taken during a scan, kept as a file (see CameraUtils), with how it was taken. The
// encryption engine is not rebuilt: the session key is not applied when the file is read.
package com.ixrerex.commons.camera;

import com.ixrerex.commons.enums.ScreenAngle;
import com.ixrerex.commons.log.Log;
import com.ixrerex.commons.utils.FileUtil;

import java.io.IOException;

public class ImageData {

    public enum CameraPosition {
        FRONT
    }

    private CameraPosition cameraPosition;
    private ScreenAngle orientationMode;
    private boolean flashMode;
    private int focusConfidence;
    private Size imageSize;
    private String imagePath;

    public void setCameraPosition(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    public void setOrientationMode(ScreenAngle orientationMode) {
        this.orientationMode = orientationMode;
    }

    public void setFlashMode(boolean flashMode) {
        this.flashMode = flashMode;
    }

    public void setFocusConfidence(int focusConfidence) {
        this.focusConfidence = focusConfidence;
    }

    public void setImageSize(Size imageSize) {
        this.imageSize = imageSize;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /** The picture file's bytes, or null when there is none or it can't be read. */
    public byte[] getImageData(byte[] sessionKey) {
        if (imagePath == null) {
            return null;
        }
        try {
            return FileUtil.readFile(imagePath, sessionKey);
        } catch (IOException e) {
            Log.printStackTrace(e);
            return null;
        }
    }
}
