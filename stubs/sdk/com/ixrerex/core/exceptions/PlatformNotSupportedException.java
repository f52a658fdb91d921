// Stand-in for the document-scanning SDK's PlatformNotSupportedException: thrown when the device
// cannot scan documents.
package com.ixrerex.core.exceptions;

public class PlatformNotSupportedException extends Exception {

    public PlatformNotSupportedException(String message) {
        super(message);
    }
}
