// Stand-in for the device-profiling SDK's com.dalsalio.TrustDefender.Features (served by no
// registry): the state flag that ConnectionInitializer reads. A SessionConfig can always be made
// here (it is the platform's TLS socket factory).
package com.dalsalio.TrustDefender;

public final class Features {

    private Features() {
    }

    public static final class State {

        public static boolean sessionConfigAvailable = true;

        private State() {
        }
    }
}
