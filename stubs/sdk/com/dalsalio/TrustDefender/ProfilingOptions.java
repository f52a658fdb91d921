// Stand-in for the device-profiling SDK's com.dalsalio.TrustDefender.ProfilingOptions: the options
// of one profile request. The stand-in keeps the session id; the attributes go nowhere.
package com.dalsalio.TrustDefender;

import java.util.List;

public class ProfilingOptions {

    private String sessionID;

    public ProfilingOptions setCustomAttributes(List<String> customAttributes) {
        return this;
    }

    public ProfilingOptions setSessionID(String sessionID) {
        this.sessionID = sessionID;
        return this;
    }

    String getSessionID() {
        return sessionID;
    }
}
