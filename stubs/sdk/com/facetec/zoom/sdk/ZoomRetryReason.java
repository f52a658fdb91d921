// Stand-in for the FaceTec ZoOm liveness engine's com.facetec.zoom.sdk.ZoomRetryReason (the engine is
// served by no registry): why a face scan should be tried again.
package com.facetec.zoom.sdk;

public enum ZoomRetryReason {
    FACE_ANGLE,
    BAD_LIGHTING,
    BAD_LIGHTING_FAILURE_TO_ACQUIRE,
    GENERIC,
    NOT_AVAILABLE
}
