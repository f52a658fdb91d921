// Stand-in for the ixrerex SDK's com.ixrerex.core.network.NetworkException (served by no registry): a
// call that could not reach its service.
package com.ixrerex.core.network;

public class NetworkException extends Exception {

    public NetworkException(String message) {
        super(message);
    }
}
