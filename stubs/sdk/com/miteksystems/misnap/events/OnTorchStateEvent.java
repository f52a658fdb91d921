// Stand-in for the check-capture SDK's EventBus event OnTorchStateEvent: answers a TorchStateEvent with the torch state (0 off, 2 on).
package com.miteksystems.misnap.events;

public class OnTorchStateEvent {

    public final String function;
    public final int currentTorchState;

    public OnTorchStateEvent(String function, int currentTorchState) {
        this.function = function;
        this.currentTorchState = currentTorchState;
    }
}
