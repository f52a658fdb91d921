// Stand-in for the check-capture SDK's EventBus event ShutdownEvent: stops capture, with a reason code and an optional message.
package com.miteksystems.misnap.events;

public class ShutdownEvent {

    public final int reason;
    public final String message;

    public ShutdownEvent(int reason) {
        this(reason, "");
    }

    public ShutdownEvent(int reason, String message) {
        this.reason = reason;
        this.message = message;
    }
}
