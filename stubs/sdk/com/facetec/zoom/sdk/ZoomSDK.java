// Stand-in for the FaceTec ZoOm liveness engine's entry point com.facetec.zoom.sdk.ZoomSDK (served by
// no registry): the engine's version, the one this stand-in's API follows. The engine itself (camera,
// liveness check) is not rebuilt: a scan reports the engine as not available (see ZoomPresenter).
package com.facetec.zoom.sdk;

public final class ZoomSDK {

    private ZoomSDK() {
    }

    public static String version() {
        return "8.0.11";
    }
}
