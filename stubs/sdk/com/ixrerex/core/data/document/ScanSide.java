// Stand-in for the document-scanning SDK's com.ixrerex.core.data.document.ScanSide: the parts of a
// document, in scanning order, and the face of the identity-verification step.
package com.ixrerex.core.data.document;

public enum ScanSide {
    FRONT,
    BACK,
    FACE;

    public int getPartNumber() {
        return ordinal();
    }
}
