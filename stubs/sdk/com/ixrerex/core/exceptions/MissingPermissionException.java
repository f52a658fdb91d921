// Stand-in for the document-scanning SDK's MissingPermissionException: thrown by
// NetverifySDK.start when a permission the scanner needs is not granted.
package com.ixrerex.core.exceptions;

import java.util.Arrays;

public class MissingPermissionException extends Exception {

    public MissingPermissionException(String[] missingPermissions) {
        super("Missing permissions: " + Arrays.toString(missingPermissions));
    }
}
