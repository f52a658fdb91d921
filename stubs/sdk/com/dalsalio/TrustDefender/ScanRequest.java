// Stand-in for the device-profiling SDK's com.dalsalio.TrustDefender.ScanRequest (served by no
// registry): the target of a Play-services binding and the parameters of a scan, each carrying the
// context that the tree's files read.
package com.dalsalio.TrustDefender;

import android.content.Context;

public final class ScanRequest {

    private ScanRequest() {
    }

    public static class Target {
        public Context context;
    }

    public static class Parameters {
        public Context context;
    }
}
