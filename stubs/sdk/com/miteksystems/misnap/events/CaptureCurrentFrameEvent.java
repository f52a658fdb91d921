// Stand-in for the check-capture SDK's EventBus event CaptureCurrentFrameEvent: asks the capture fragment to take the current frame (manual capture).
package com.miteksystems.misnap.events;

public class CaptureCurrentFrameEvent {
}
