/*
 * Holds authentication settings parsed from an identities JSON response and serves them as consent
 * and Zoom configuration through two provider interfaces. parseConfig fills every field in one
 * pass and records whether the required top-level keys were present. The getters only return what
 * it stored. Other classes here load the object through DataAccess under the PersistWith name.
 */
package ixrerex.auth;

import android.util.Base64;

import com.ixrerex.commons.PersistWith;
import com.ixrerex.commons.log.Log;
import com.ixrerex.core.mvp.model.StaticModel;
import com.ixrerex.sdk.provider.ConsentProvider;
import com.ixrerex.sdk.provider.ZoomProvider;

import org.json.JSONException;
import org.json.JSONObject;

@PersistWith("AuthSettingsModel")
public class AuthSettings implements StaticModel, ConsentProvider, ZoomProvider
{
    //auth identity
    private String authTransactionReference;

    //via vendor config and response
    private String zoomToken;
    private String zoomKey;
    private byte[] zoomEncryption;
    private boolean zoomAnalytics;
    private int zoomMaxAttempts;
    private String stateForIp;
    private String[] consentStates;
    private String consentUrl;

    /**
     * Stays false until parseConfig gets past the required keys. Fields set before a JSONException
     * keep their values even though parsed is false.
     */
    private boolean parsed = false;

    public void parseConfig(String json)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(json);

            // Both this key and vendorConfiguration are required. If either is missing, the outer
            // JSONException handler marks the settings unparsed.
            authTransactionReference = jsonObject.getString("authenticationTransactionReference");
            JSONObject vendorConfig = jsonObject.getJSONObject("vendorConfiguration");

            // Any failure in this block, such as a missing key or invalid Base64, resets all Zoom
            // fields together. hasZoomConfig then returns false, and max attempts becomes 0
            // instead of the default 3.
            try
            {
                zoomMaxAttempts = vendorConfig.optInt("authMaxAttempts", 3);
                zoomEncryption = Base64.decode(vendorConfig.getString("zoomEncryption"), Base64.DEFAULT);
                zoomKey = new String( Base64.decode(vendorConfig.getString("zoomKey"), Base64.DEFAULT));
                zoomToken = vendorConfig.getString("zoomToken");
                zoomAnalytics = vendorConfig.optBoolean("zoomAnalytics", false);
            }
            catch (Exception e)
            {
                zoomMaxAttempts = 0;
                zoomEncryption = null;
                zoomKey = null;
                zoomToken = null;
                zoomAnalytics = false;
            }

            try
            {
                // A comma-separated list becomes the consent states: "CA,TX" gives two entries,
                // and parts are not trimmed. A missing key clears both consent fields.
                consentStates = vendorConfig.getString("consentRequired").split(",");
                consentUrl = vendorConfig.getString("consentURL");
            }
            catch (Exception e)
            {
                consentStates = null;
                consentUrl = null;
            }

            // optString yields an empty string, not null, when the key is absent.
            stateForIp = jsonObject.optString("stateForIp");

            parsed = true;


        }
        catch (JSONException e)
        {
            Log.w("JSONException ", e);
            parsed = false;
        }
    }

    public boolean isParsed()
    {
        return parsed;
    }

    @Override
    public byte[] getZoomPublicKey() {
        return zoomEncryption;
    }

    @Override
    public int getZoomMaxAttempts() {
        return zoomMaxAttempts;
    }

    @Override
    public String getZoomToken() {
        return zoomToken;
    }

    @Override
    public String getZoomKey() {
        return zoomKey;
    }

    /**
     * True only when token, key and encryption bytes were all decoded; the inner try block sets or
     * clears them as a group.
     */
    @Override
    public boolean hasZoomConfig() {
        return zoomToken != null && zoomKey != null && zoomEncryption != null;
    }

    public String getAuthTransactionReference()
    {
        return authTransactionReference;
    }

    public boolean isZoomAnalyticsEnabled()
    {
        return zoomAnalytics;
    }

    @Override
    public boolean isZoomUpfrontHelp() {
        return false;
    }

    @Override
    public String getStateForIp() {
        return stateForIp;
    }

    /**
     * Consent is required when at least one state was parsed. A null list from a failed parse
     * means not required.
     */
    @Override
    public boolean isConsentRequired() {
        return consentStates != null && consentStates.length != 0;
    }

    @Override
    public String[] getConsentStates() {
        return consentStates;
    }

    @Override
    public String getConsentUrl() {
        return consentUrl;
    }
}
