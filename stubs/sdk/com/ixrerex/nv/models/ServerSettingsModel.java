// Stand-in for the identity-verification SDK's com.ixrerex.nv.models.ServerSettingsModel (the SDK
// is served by no registry): the stored settings the verification service answers with, of which
// the face step reads the liveness engine's (a ZoomProvider). No such service can be had, so
// nothing stores one here; it keeps its values.
package com.ixrerex.nv.models;

import com.ixrerex.sdk.provider.ZoomProvider;

public class ServerSettingsModel implements ZoomProvider {

    private byte[] zoomPublicKey;
    private int zoomMaxAttempts;
    private String zoomToken;
    private String zoomKey;
    private boolean zoomUpfrontHelp;

    @Override
    public byte[] getZoomPublicKey() {
        return zoomPublicKey;
    }

    @Override
    public int getZoomMaxAttempts() {
        return zoomMaxAttempts;
    }

    @Override
    public String getZoomToken() {
        return zoomToken;
    }

    @Override
    public String getZoomKey() {
        return zoomKey;
    }

    @Override
    public boolean hasZoomConfig() {
        return zoomToken != null && zoomKey != null && zoomPublicKey != null;
    }

    @Override
    public boolean isZoomUpfrontHelp() {
        return zoomUpfrontHelp;
    }
}
