// Stand-in for the device-profiling SDK's com.dalsalio.TrustDefender.Config (served by no
// registry). The stand-in profiles over no network, so these settings change nothing; each setter
// returns the Config, so the calls chain.
package com.dalsalio.TrustDefender;

import android.content.Context;

import java.util.concurrent.TimeUnit;

public class Config {

    public Config setOrgId(String orgId) {
        return this;
    }

    public Config setContext(Context context) {
        return this;
    }

    public Config setProfileTimeout(int timeout, TimeUnit unit) {
        return this;
    }

    public Config setConnectionTimeout(int timeout, TimeUnit unit) {
        return this;
    }

    public Config setRetryCount(int retryCount) {
        return this;
    }

    public Config setRegisterForLocationServices(boolean register) {
        return this;
    }
}
