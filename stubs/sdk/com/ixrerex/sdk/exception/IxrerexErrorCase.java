// Stand-in for the ixrerex SDK's com.ixrerex.sdk.exception.IxrerexErrorCase (served by no registry):
// one kind of SDK error (each module has an enum of them): its number, its message and whether the
// user may try again.
package com.ixrerex.sdk.exception;

public interface IxrerexErrorCase {

    int getCode();

    /** String resource of the message shown for it. */
    int getMessage();

    boolean isRetryable();
}
