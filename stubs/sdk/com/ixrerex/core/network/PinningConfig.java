// Stand-in for the ixrerex SDK's com.ixrerex.core.network.PinningConfig (served by no registry): the
// service's pinned public keys are not known here, so none are pinned.
package com.ixrerex.core.network;

public final class PinningConfig {

    public static final byte[][] PUBLIC_KEY_US = new byte[0][];
    public static final byte[][] PUBLIC_KEY_EU = new byte[0][];

    private PinningConfig() {
    }
}
