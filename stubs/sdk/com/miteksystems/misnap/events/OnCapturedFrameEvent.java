// Stand-in for the check-capture SDK's EventBus event OnCapturedFrameEvent: a captured frame, with the result Intent (picture, corners, MIBI data, result code, warnings).
package com.miteksystems.misnap.events;

import android.content.Intent;

public class OnCapturedFrameEvent {

    public final Intent returnIntent;

    public OnCapturedFrameEvent(Intent returnIntent) {
        this.returnIntent = returnIntent;
    }
}
