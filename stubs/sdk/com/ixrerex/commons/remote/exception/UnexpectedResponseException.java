// Stand-in for the ixrerex SDK's com.ixrerex.commons.remote.exception.UnexpectedResponseException
// (served by no registry): a service answered with an HTTP status that the call does not accept.
package com.ixrerex.commons.remote.exception;

public class UnexpectedResponseException extends Exception {

    private final int statusCode;

    public UnexpectedResponseException(int statusCode) {
        super("Unexpected response: " + statusCode);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
