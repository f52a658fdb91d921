// Stand-in for the ixrerex SDK's com.ixrerex.sdk.provider.ZoomProvider (served by no registry): the
// liveness engine's settings that a server answer carries.
package com.ixrerex.sdk.provider;

public interface ZoomProvider {

    byte[] getZoomPublicKey();

    int getZoomMaxAttempts();

    String getZoomToken();

    String getZoomKey();

    boolean hasZoomConfig();

    boolean isZoomUpfrontHelp();
}
