// Stand-in for the device-profiling SDK's com.dalsalio.TrustDefender.SdkConfig (served by no
// registry): the feature flag that OkHttpTransport reads. Custom SSL is off: the stand-in brings no
// TLS setup of its own, so OkHttp keeps its default.
package com.dalsalio.TrustDefender;

public final class SdkConfig {

    private SdkConfig() {
    }

    public static final class Features {

        public static boolean customSslEnabled = false;

        private Features() {
        }
    }
}
