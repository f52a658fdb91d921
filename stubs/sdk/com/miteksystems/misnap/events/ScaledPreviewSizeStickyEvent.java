// Stand-in for the check-capture SDK's EventBus event ScaledPreviewSizeStickyEvent: the preview size (sticky). No camera preview, so the stand-in never posts it.
package com.miteksystems.misnap.events;

public class ScaledPreviewSizeStickyEvent {
}
