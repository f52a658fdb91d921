// Stand-in for the device-profiling SDK's com.dalsalio.TrustDefender.ProfileBase (served by no
// registry): the base of the SDK's transports (ConnectionInitializer, OkHttpTransport). It keeps
// the two parameter lists it is made with, and the timeout and flags that a connection is given.
package com.dalsalio.TrustDefender;

import java.util.List;

public abstract class ProfileBase {

    protected final List<String> primaryParameters;
    protected final List<String> secondaryParameters;
    protected int timeout;
    protected int flags;

    protected ProfileBase(List<String> primaryParameters, List<String> secondaryParameters) {
        this.primaryParameters = primaryParameters;
        this.secondaryParameters = secondaryParameters;
    }

    public abstract void init(int timeout, boolean enabled, boolean create) throws IllegalAccessException, NoSuchMethodException;

    public abstract void finit() throws IllegalAccessException, NoSuchMethodException;

    public abstract ProfileConnection getURLConnection(ConnectionRequest request);
}
