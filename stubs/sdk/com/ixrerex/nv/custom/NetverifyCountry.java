// Stand-in for the document-scanning SDK's NetverifyCountry: a country by ISO 3166 code, with the
// document types it issues.
package com.ixrerex.nv.custom;

import com.ixrerex.nv.data.document.NVDocumentType;

import java.util.Set;

public class NetverifyCountry {

    private final String isoCode;
    private final Set<NVDocumentType> documentTypes;

    public NetverifyCountry(String isoCode, Set<NVDocumentType> documentTypes) {
        this.isoCode = isoCode;
        this.documentTypes = documentTypes;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public Set<NVDocumentType> getDocumentTypes() {
        return documentTypes;
    }
}
