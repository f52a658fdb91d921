// Stand-in for the check-capture SDK's EventBus event SetCaptureModeEvent: sets the capture mode (1 manual, 2 auto).
package com.miteksystems.misnap.events;

public class SetCaptureModeEvent {

    public final int mode;

    public SetCaptureModeEvent(int mode) {
        this.mode = mode;
    }
}
