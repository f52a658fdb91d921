// Stand-in for the device-profiling SDK's com.dalsalio.TrustDefender.SessionConnection (served by
// no registry): ConnectionInitializer's connection. It holds what it is made with and opens
// nothing: the profiling server is not rebuilt.
package com.dalsalio.TrustDefender;

import java.util.List;

public class SessionConnection implements ProfileConnection {

    private final ProfileBase transport;
    private final ConnectionRequest request;
    private final List<String> primaryParameters;
    private final List<String> secondaryParameters;
    private final SessionConfig config;

    public SessionConnection(ProfileBase transport, ConnectionRequest request, List<String> primaryParameters,
                             List<String> secondaryParameters, SessionConfig config) {
        this.transport = transport;
        this.request = request;
        this.primaryParameters = primaryParameters;
        this.secondaryParameters = secondaryParameters;
        this.config = config;
    }
}
