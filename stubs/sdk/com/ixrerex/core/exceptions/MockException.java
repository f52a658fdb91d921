// Stand-in for the ixrerex SDK's com.ixrerex.core.exceptions.MockException (served by no registry):
// a mocked result, its message naming it.
package com.ixrerex.core.exceptions;

public class MockException extends Exception {

    public MockException(String message) {
        super(message);
    }
}
