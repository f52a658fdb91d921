// Stand-in for the device-profiling SDK's com.dalsalio.TrustDefender.LocationConfig (served by no
// registry): receives the location updates that LocationCollector hands on, and keeps the last one.
package com.dalsalio.TrustDefender;

import android.location.Location;

public class LocationConfig {

    private Location location;

    public void onLocationChanged(Location location) {
        this.location = location;
    }
}
