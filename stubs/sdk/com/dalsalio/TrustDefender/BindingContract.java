// Stand-in for the device-profiling SDK's com.dalsalio.TrustDefender.BindingContract (served by no
// registry): the callback type that PlayServiceBinder implements.
package com.dalsalio.TrustDefender;

public interface BindingContract {

    interface Callback {

        boolean bindToGooglePlayService(ScanRequest.Target target) throws IllegalAccessException, NoSuchMethodException;

        String getAdvertisingId(int timeoutMs);
    }
}
