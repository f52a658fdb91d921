// Stand-in for the ixrerex SDK's com.ixrerex.core.network.PreconditionNotSatisfiedException (served by
// no registry): a call that lacks what it must send.
package com.ixrerex.core.network;

public class PreconditionNotSatisfiedException extends NetworkException {

    public PreconditionNotSatisfiedException(String message) {
        super(message);
    }
}
