// Stand-in for the check-capture SDK's EventBus event OnStartedEvent: posted by the capture fragment once capture has started.
package com.miteksystems.misnap.events;

public class OnStartedEvent {
}
