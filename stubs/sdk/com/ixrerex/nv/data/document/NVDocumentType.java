// Stand-in for the document-scanning SDK's NVDocumentType: the kinds of identity document.
package com.ixrerex.nv.data.document;

import android.content.Context;

public enum NVDocumentType {
    PASSPORT("Passport"),
    DRIVER_LICENSE("Driver's license"),
    IDENTITY_CARD("Identity card"),
    VISA("Visa");

    private final String name;

    NVDocumentType(String name) {
        this.name = name;
    }

    /** The stand-in carries no translations: the English name. */
    public String getLocalizedName(Context context) {
        return name;
    }
}
