// Stand-in for the document-scanning SDK's NetverifyCustomNfcPresenter, a type in the scan
// callbacks. The stand-in reads no NFC chip, so it hands none out.
package com.ixrerex.nv.nfc.custom;

public interface NetverifyCustomNfcPresenter {
}
