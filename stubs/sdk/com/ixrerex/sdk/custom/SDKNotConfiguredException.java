// Stand-in for the document-scanning SDK's SDKNotConfiguredException: thrown when the custom-UI
// controller is used after it was destroyed.
package com.ixrerex.sdk.custom;

public class SDKNotConfiguredException extends Exception {

    public SDKNotConfiguredException(String message) {
        super(message);
    }
}
