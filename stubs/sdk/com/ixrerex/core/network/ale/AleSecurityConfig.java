// Stand-in for the ixrerex SDK's com.ixrerex.core.network.ale.AleSecurityConfig (served by no
// registry). The service's key ids and public keys are not known here: they are empty. The engine's
// folder is named after the service host.
package com.ixrerex.core.network.ale;

import android.net.Uri;

public final class AleSecurityConfig {

    public static final String ALE_KEY_ID_US = "";
    public static final String ALE_KEY_ID_EU = "";
    public static final String ALE_PUBLIC_KEY_US = "";
    public static final String ALE_PUBLIC_KEY_EU = "";

    private AleSecurityConfig() {
    }

    public static String getFolder(String baseUrl) {
        String host = baseUrl == null ? null : Uri.parse(baseUrl).getHost();
        return host == null ? null : "/" + host;
    }
}
