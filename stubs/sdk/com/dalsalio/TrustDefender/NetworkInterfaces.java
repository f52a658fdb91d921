// Stand-in for the device-profiling SDK's com.dalsalio.TrustDefender.NetworkInterfaces (served by
// no registry): one network address as SecurityGatherer makes it; it keeps the values it is made
// with.
package com.dalsalio.TrustDefender;

import java.net.InetAddress;

public final class NetworkInterfaces {

    private NetworkInterfaces() {
    }

    public static class NetworkAddress {

        public final String name;
        public final String address;
        public final InetAddress[] inetAddresses;

        public NetworkAddress(String name, String address, InetAddress[] inetAddresses) {
            this.name = name;
            this.address = address;
            this.inetAddresses = inetAddresses;
        }
    }
}
