// Stand-in for the ixrerex SDK's com.ixrerex.commons.camera.Size (served by no registry): a
// picture's width and height in pixels.
package com.ixrerex.commons.camera;

public class Size {

    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
