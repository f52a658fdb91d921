// Stand-in for the identity-verification SDK's com.ixrerex.nv.models.ReportingModel (the SDK is
// served by no registry): the stored report of where the user left the flow and how long the face
// step took. It keeps the values it is given; sending the report is left out.
package com.ixrerex.nv.models;

import com.ixrerex.analytics.Screen;
import com.ixrerex.core.data.document.ScanSide;

public class ReportingModel {

    private Screen dropOffScreen;
    private ScanSide dropOffSide;
    private long faceMs;

    public void setDropOff(Screen screen, ScanSide side) {
        dropOffScreen = screen;
        dropOffSide = side;
    }

    /** Adds the time of one visit to the face screen. */
    public void addFaceMs(long ms) {
        faceMs += ms;
    }
}
