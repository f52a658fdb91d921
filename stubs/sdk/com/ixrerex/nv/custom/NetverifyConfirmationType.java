// Stand-in for the document-scanning SDK's NetverifyConfirmationType: what the confirmation view
// asks the user to check. The stand-in asks for one thing, the picture of the part.
package com.ixrerex.nv.custom;

public enum NetverifyConfirmationType {
    CHECK_PICTURE
}
