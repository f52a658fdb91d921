// Stand-in for the device-profiling SDK's com.dalsalio.TrustDefender.ConnectionRequest (served by
// no registry): a request that a transport makes a connection for. Its members are read nowhere in
// the tree, so it carries none.
package com.dalsalio.TrustDefender;

public class ConnectionRequest {
}
