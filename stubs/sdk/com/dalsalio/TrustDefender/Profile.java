// Stand-in for the device-profiling SDK's com.dalsalio.TrustDefender.Profile: the result of a
// profile request and the callback that receives it.
package com.dalsalio.TrustDefender;

public final class Profile {

    private Profile() {
    }

    public interface Callback {
        void onProfileComplete(Result result);
    }

    public static final class Result {

        private final String sessionID;

        Result(String sessionID) {
            this.sessionID = sessionID;
        }

        public String getSessionID() {
            return sessionID;
        }
    }
}
