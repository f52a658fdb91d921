// Stand-in for the device-profiling SDK's com.dalsalio.TrustDefender.FileHasher (served by no
// registry): only the options that SecurityGatherer.hashFile reads (the kind of hash).
package com.dalsalio.TrustDefender;

public final class FileHasher {

    private FileHasher() {
    }

    public static class Options {
        public int hashType;
    }
}
