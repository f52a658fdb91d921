// Stand-in for the document-scanning SDK's NetverifyCustomScanInterface: the app's callbacks for
// the scan of one part of a document.
package com.ixrerex.nv.custom;

import com.ixrerex.core.data.document.ScanSide;
import com.ixrerex.nv.nfc.custom.NetverifyCustomNfcInterface;
import com.ixrerex.nv.nfc.custom.NetverifyCustomNfcPresenter;

public interface NetverifyCustomScanInterface {

    void onNetverifyPresentConfirmationView(NetverifyConfirmationType confirmationType);

    void onNetverifyScanForPartFinished(ScanSide scanSide, boolean allPartsScanned);

    void onNetverifyScanForPartCanceled(ScanSide scanSide, NetverifyCancelReason reason);

    void onNetverifyStartNfcExtraction(NetverifyCustomNfcPresenter nfcPresenter);

    NetverifyCustomNfcInterface getNetverifyCustomNfcInterface();

    void onNetverifyCameraAvailable();

    void onNetverifyExtractionStarted();

    void onNetverifyDisplayBlurHint();

    void onNetverifyNoUSAddressFound();

    void onNetverifyFaceInLandscape();

    void onNetverifyShowLegalAdvice(String legalAdvice);
}
