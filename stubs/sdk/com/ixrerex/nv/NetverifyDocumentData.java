// Stand-in for the document-scanning SDK's com.ixrerex.nv.NetverifyDocumentData: what a scan
// yields. Without a camera no text is read off the document, so the read fields stay null; the
// data carries the issuing country and the document type that were chosen.
package com.ixrerex.nv;

import com.ixrerex.nv.data.document.NVDocumentType;

import java.util.Date;

public class NetverifyDocumentData {

    private final String issuingCountry;
    private final NVDocumentType idType;

    public NetverifyDocumentData(String issuingCountry, NVDocumentType idType) {
        this.issuingCountry = issuingCountry;
        this.idType = idType;
    }

    public String getIssuingCountry() {
        return issuingCountry;
    }

    public NVDocumentType getIdType() {
        return idType;
    }

    public String getIdNumber() {
        return null;
    }

    public String getFirstName() {
        return null;
    }

    public String getLastName() {
        return null;
    }

    public String getAddressLine() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getPostCode() {
        return null;
    }

    public String getSubdivision() {
        return null;
    }

    public Date getIssuingDate() {
        return null;
    }

    public Date getExpiryDate() {
        return null;
    }

    public Date getDob() {
        return null;
    }
}
