// Stand-in for the ixrerex SDK's test hook com.ixrerex.core.network.ErrorMock (served by no
// registry): no liveness result is mocked, so it never throws.
package com.ixrerex.core.network;

import com.ixrerex.core.exceptions.MockException;

public final class ErrorMock {

    private ErrorMock() {
    }

    public static void onLivenessResultMock() throws MockException {
    }
}
