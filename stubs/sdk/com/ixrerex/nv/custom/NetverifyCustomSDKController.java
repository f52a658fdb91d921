// Stand-in for the document-scanning SDK's NetverifyCustomSDKController, the custom-UI flow. No
// scanning service is behind it: the countries are the ISO 3166 list by three-letter code, each
// issuing every document type; the sides follow the chosen type; finish() returns document data
// built from the chosen country and type with a new scan reference. Callbacks arrive later on the
// main thread, as a service's answers would.
package com.ixrerex.nv.custom;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ixrerex.core.data.document.ScanSide;
import com.ixrerex.nv.NetverifyDocumentData;
import com.ixrerex.nv.data.document.NVDocumentType;
import com.ixrerex.nv.data.document.NVDocumentVariant;
import com.ixrerex.sdk.custom.SDKNotConfiguredException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class NetverifyCustomSDKController {

    private static final long COUNTRY_LIST_LATENCY_MS = 300;

    private final Activity activity;
    private final NetverifyCustomSDKInterface callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean countriesSent;
    private boolean destroyed;
    private NetverifyCountry country;
    private NVDocumentType documentType;
    private List<ScanSide> sides = Collections.emptyList();
    private final EnumSet<ScanSide> scannedParts = EnumSet.noneOf(ScanSide.class);

    public NetverifyCustomSDKController(Activity activity, NetverifyCustomSDKInterface callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** The first resume loads the country list, delivered through onNetverifyCountriesReceived. */
    public void resume() throws SDKNotConfiguredException {
        checkConfigured();
        if (!countriesSent) {
            countriesSent = true;
            HashMap<String, NetverifyCountry> countries = new HashMap<>();
            for (String code : Locale.getISOCountries()) {
                String isoCode = new Locale("", code).getISO3Country();
                countries.put(isoCode, new NetverifyCountry(isoCode, EnumSet.allOf(NVDocumentType.class)));
            }
            String userCountry = Locale.getDefault().getISO3Country();
            // A service's list arrives some time after resume returns, in real time (the app
            // subscribes to it from a background thread meanwhile).
            new Thread(() -> {
                try {
                    Thread.sleep(COUNTRY_LIST_LATENCY_MS);
                } catch (InterruptedException ignored) {
                }
                handler.post(() -> callback.onNetverifyCountriesReceived(countries, userCountry));
            }).start();
        }
    }

    public void pause() throws SDKNotConfiguredException {
        checkConfigured();
    }

    /**
     * Returns the sides to scan: front and back for a card, the front for a passport or visa, and
     * none when the country does not issue the type.
     */
    public List<ScanSide> setDocumentConfiguration(NetverifyCountry country, NVDocumentType documentType,
                                                   NVDocumentVariant variant) {
        this.country = country;
        this.documentType = documentType;
        scannedParts.clear();
        if (country == null || documentType == null || !country.getDocumentTypes().contains(documentType)) {
            sides = Collections.emptyList();
        } else if (documentType == NVDocumentType.PASSPORT || documentType == NVDocumentType.VISA) {
            sides = Collections.singletonList(ScanSide.FRONT);
        } else {
            sides = Arrays.asList(ScanSide.FRONT, ScanSide.BACK);
        }
        return new ArrayList<>(sides);
    }

    public NetverifyCustomScanPresenter startScanForPart(ScanSide scanSide, NetverifyCustomScanView scanView,
                                                         NetverifyCustomConfirmationView confirmationView,
                                                         NetverifyCustomScanInterface scanCallback) {
        return new NetverifyCustomScanPresenter(this, activity, scanSide, scanCallback);
    }

    /** Marks a part scanned; true once every side of the configured document is. */
    boolean partScanned(ScanSide scanSide) {
        scannedParts.add(scanSide);
        return scannedParts.containsAll(sides);
    }

    /** Ends the verification: the document data, or an error while a side is not scanned. */
    public void finish() {
        if (sides.isEmpty() || !scannedParts.containsAll(sides)) {
            handler.post(() -> callback.onNetverifyError("INCOMPLETE_SCAN",
                    "Not every side of the document has been scanned.", true, null));
            return;
        }
        NetverifyDocumentData data = new NetverifyDocumentData(country.getIsoCode(), documentType);
        String scanReference = UUID.randomUUID().toString();
        handler.post(() -> callback.onNetverifyFinished(data, scanReference));
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    private void checkConfigured() throws SDKNotConfiguredException {
        if (destroyed) {
            throw new SDKNotConfiguredException("The controller has been destroyed.");
        }
    }
}
