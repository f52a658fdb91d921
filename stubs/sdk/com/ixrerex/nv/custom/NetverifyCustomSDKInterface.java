// Stand-in for the document-scanning SDK's NetverifyCustomSDKInterface: the app's callbacks for
// the whole verification (countries, result, errors).
package com.ixrerex.nv.custom;

import com.ixrerex.nv.NetverifyDocumentData;

import java.util.HashMap;

public interface NetverifyCustomSDKInterface {

    void onNetverifyFinished(NetverifyDocumentData documentData, String scanReference);

    void onNetverifyResourcesLoaded();

    void onNetverifyUserConsentRequried(String consent);

    void onNetverifyCountriesReceived(HashMap<String, NetverifyCountry> countries, String userCountryCode);

    void onNetverifyError(String errorCode, String errorMessage, boolean retryPossible, String scanReference);
}
