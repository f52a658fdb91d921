// Stand-in for the check-capture SDK's EventBus event TorchStateEvent: asks for the torch state ("GET") or sets it ("SET", on or off).
package com.miteksystems.misnap.events;

public class TorchStateEvent {

    public final String function;
    public final boolean on;

    public TorchStateEvent(String function) {
        this(function, false);
    }

    public TorchStateEvent(String function, boolean on) {
        this.function = function;
        this.on = on;
    }
}
