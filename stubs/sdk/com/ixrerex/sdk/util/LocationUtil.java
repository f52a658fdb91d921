// Stand-in for the ixrerex SDK's com.ixrerex.sdk.util.LocationUtil (served by no registry). The
// device's location is not rebuilt: a request finds no address, so the callback is never called.
package com.ixrerex.sdk.util;

import android.content.Context;
import android.location.Address;

public class LocationUtil {

    public interface LocationCallback {
        void onAddressAvailable(Address address);
    }

    public LocationUtil(Context context, LocationCallback callback) {
    }

    public void requestLocation(boolean useCache, boolean resolveAddress) {
    }

    public void shutdown() {
    }
}
