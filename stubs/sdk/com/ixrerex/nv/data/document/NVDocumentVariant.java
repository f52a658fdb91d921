// Stand-in for the document-scanning SDK's NVDocumentVariant: the material of a document.
package com.ixrerex.nv.data.document;

public enum NVDocumentVariant {
    PLASTIC
}
