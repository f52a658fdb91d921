// Stand-in for the device-profiling SDK's com.dalsalio.TrustDefender.EventReporter (served by no
// registry): told when location updates have started. The profiling service is not rebuilt, so
// the report goes nowhere.
package com.dalsalio.TrustDefender;

public class EventReporter {

    public void report() {
    }
}
