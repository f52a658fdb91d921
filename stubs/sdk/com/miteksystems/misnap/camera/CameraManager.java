// Stand-in for the check-capture SDK's com.miteksystems.misnap.camera.CameraManager (served by no
// registry). No camera is rebuilt: it holds the surface the preview would be drawn on.
package com.miteksystems.misnap.camera;

import android.view.SurfaceView;

public class CameraManager {

    private final SurfaceView surfaceView;

    public CameraManager(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }
}
