// Stand-in for the device-profiling SDK's com.dalsalio.TrustDefender.OkHttpProfileConnection
// (served by no registry): OkHttpTransport's connection. It holds what it is made with and sends
// nothing: the profiling server is not rebuilt.
package com.dalsalio.TrustDefender;

public class OkHttpProfileConnection implements ProfileConnection {

    private final ProfileBase transport;
    private final ConnectionRequest request;
    private final int timeout;
    private final int flags;

    public OkHttpProfileConnection(ProfileBase transport, ConnectionRequest request, int timeout, int flags) {
        this.transport = transport;
        this.request = request;
        this.timeout = timeout;
        this.flags = flags;
    }
}
