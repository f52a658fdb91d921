// Stand-in for the device-profiling SDK's com.dalsalio.TrustDefender.ProfileConnection (served by
// no registry): the connection that a transport hands out for a request. The profiling server is
// not rebuilt, so a connection carries no members.
package com.dalsalio.TrustDefender;

public interface ProfileConnection {
}
