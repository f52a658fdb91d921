// Stand-in for the check-capture SDK's EventBus event OnCaptureModeChangedEvent: a change of capture mode. The stand-in never posts it: the app learns the mode it set.
package com.miteksystems.misnap.events;

public class OnCaptureModeChangedEvent {
}
