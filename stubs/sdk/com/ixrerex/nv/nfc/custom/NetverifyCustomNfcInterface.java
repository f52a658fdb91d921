// Stand-in for the document-scanning SDK's NetverifyCustomNfcInterface, a type in the scan
// callbacks. The stand-in reads no NFC chip, so it calls none.
package com.ixrerex.nv.nfc.custom;

public interface NetverifyCustomNfcInterface {
}
