// Stand-in for the FaceTec ZoOm liveness engine's com.facetec.zoom.sdk.ZoomSessionResult: the result
// of one face scan, only passed on by the SDK. The engine is not rebuilt, so no scan produces one.
package com.facetec.zoom.sdk;

public class ZoomSessionResult {
}
