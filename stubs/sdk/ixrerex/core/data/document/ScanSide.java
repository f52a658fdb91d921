// Stand-in for the document-scanning SDK's com.ixrerex.core.data.document.ScanSide: the parts of a
// document, in scanning order.
package com.ixrerex.core.data.document;

public enum ScanSide {
    FRONT,
    BACK;

    public int getPartNumber() {
        return ordinal();
    }
}
