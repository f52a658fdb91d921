// Stand-in for the identity-verification SDK's com.ixrerex.nv.models.NVScanPartModel (the SDK is
// served by no registry): the stored part of a verification being scanned (its side, its index,
// the picture taken of it and whether the user consented). It keeps its values.
package com.ixrerex.nv.models;

import com.ixrerex.commons.camera.ImageData;
import com.ixrerex.core.data.document.ScanSide;

public class NVScanPartModel {

    private ScanSide sideToScan;
    private int partIndex;
    private final ImageData scannedImage = new ImageData();
    private boolean consented;

    public ScanSide getSideToScan() {
        return sideToScan;
    }

    public int getPartIndex() {
        return partIndex;
    }

    public ImageData getScannedImage() {
        return scannedImage;
    }

    public void setConsented(boolean consented) {
        this.consented = consented;
    }
}
