// Stand-in for the device-profiling SDK's com.dalsalio.TrustDefender.Attestation (served by no
// registry): the result fields of a strong-id attestation that SecurityGatherer fills.
package com.dalsalio.TrustDefender;

public final class Attestation {

    private Attestation() {
    }

    public static class StrongIdResult {
        public String error;
        public String attestation;
        public String id;
        public String signature;
        public String key;
        public String certificateChain;
    }
}
