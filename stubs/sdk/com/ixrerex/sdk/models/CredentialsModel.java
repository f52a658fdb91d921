// Stand-in for the ixrerex SDK's com.ixrerex.sdk.models.CredentialsModel (served by no registry): the
// API credentials, the data center and the session key that the SDK's files are written with.
package com.ixrerex.sdk.models;

import com.ixrerex.core.enums.IxrerexDataCenter;

import java.io.Serializable;
import java.security.SecureRandom;

public class CredentialsModel implements Serializable {

    protected String apiToken;
    protected String apiSecret;
    protected IxrerexDataCenter dataCenter;
    private byte[] sessionKey;

    public String getApiToken() {
        return apiToken;
    }

    public String getApiSecret() {
        return apiSecret;
    }

    public IxrerexDataCenter getDataCenter() {
        return dataCenter;
    }

    public byte[] getSessionKey() {
        return sessionKey;
    }

    public void generateSessionKey() {
        sessionKey = new byte[32];
        new SecureRandom().nextBytes(sessionKey);
    }
}
