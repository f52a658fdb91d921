// Stand-in for the device-profiling SDK's entry point com.dalsalio.TrustDefender.TrustDefender
// (served by no registry). No profiling service is rebuilt: a request completes at once, and its
// result carries the session id that was requested (a new one when none was).
package com.dalsalio.TrustDefender;

import java.util.UUID;

public class TrustDefender {

    private static final TrustDefender INSTANCE = new TrustDefender();

    private boolean initialized;

    public static TrustDefender getInstance() {
        return INSTANCE;
    }

    public void init(Config config) {
        initialized = true;
    }

    public void doProfileRequest(ProfilingOptions options, Profile.Callback callback) {
        if (!initialized) {
            throw new IllegalStateException("TrustDefender.init must run before a profile request.");
        }
        String sessionID = options.getSessionID();
        if (sessionID == null) {
            sessionID = UUID.randomUUID().toString().replace("-", "");
        }
        callback.onProfileComplete(new Profile.Result(sessionID));
    }
}
