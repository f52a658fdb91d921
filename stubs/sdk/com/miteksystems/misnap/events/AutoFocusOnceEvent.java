// Stand-in for the check-capture SDK's EventBus event AutoFocusOnceEvent: asks for one focus pass. No camera, so nothing to focus.
package com.miteksystems.misnap.events;

public class AutoFocusOnceEvent {
}
