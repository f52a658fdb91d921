/*
 * POSTs a JSON identities request and turns the response into a fresh AuthSettings for the
 * subscriber. It also records the parsed transaction reference as the analytics scan reference.
 * The body carries either the authentication or the enrollment reference, plus an optional user
 * reference and callback URL.
 */
package ixrerex.auth;

import android.content.Context;

import com.ixrerex.analytics.IxrerexAnalytics;
import com.ixrerex.analytics.MobileEvents;
import com.ixrerex.commons.obfuscate.StringObfuscater;
import com.ixrerex.commons.utils.StringUtil;
import com.ixrerex.core.mvp.model.Subscriber;
import com.ixrerex.core.network.SimpleApiCall;

import org.json.JSONObject;

public class IdentitiesCall extends SimpleApiCall
{
    private static int mockErrorCode;

    private IdentitiesRequest request;

    @Override
    protected Object parseResponse(String response) {
        return parseIdentityResult(response);
    }

    IdentitiesCall(Context context, SessionProvider dynamicProvider, IdentitiesRequest request, Subscriber<AuthSettings> subscriber)
    {
        super(context, dynamicProvider, subscriber);
        this.request = request;
    }


    @Override
    public String getUri()
    {
        return StringObfuscater.format(new byte[] { },
                -3327030493548695114L);
    }

    @Override
    protected void responseReceived(int responseCode, long totalTime)
    {
        IxrerexAnalytics.add(MobileEvents.networkRequest(IxrerexAnalytics.getSessionId(), "identities", responseCode, totalTime));
    }


    /**
     * Malformed JSON does not throw here; it yields settings with isParsed false, and the scan
     * reference set may then be null.
     */
    protected AuthSettings parseIdentityResult(String response) {
        AuthSettings model = new AuthSettings();
        model.parseConfig(response);
        IxrerexAnalytics.setScanReference(model.getAuthTransactionReference());
        return model;
    }

    @Override
    protected String getRequest() throws Exception {

        JSONObject resultJson = new JSONObject();
        // The authentication reference wins when present; otherwise the enrollment reference is
        // sent. For example, a null authentication reference and enrollment "E1" give
        // {"enrollmentTransactionReference":"E1"}.
        if(request.getAuthenticationTransactionReference() != null)
        {
            resultJson.put("authenticationTransactionReference", request.getAuthenticationTransactionReference());
        }
        else
        {
            resultJson.put("enrollmentTransactionReference", request.getEnrollmentTransactionReference());
        }
        // Optional fields are left out when null or empty rather than sent as blank strings.
        if(!StringUtil.nullOrEmpty(request.getUserReference()))
        {
            resultJson.put("userReference", request.getUserReference());
        }
        if(!StringUtil.nullOrEmpty(request.getCallbackUrl()))
        {
            resultJson.put("callbackUrl", request.getCallbackUrl());
        }

        return resultJson.toString();
    }

    @Override
    protected int networkErrorMock() {
        return mockErrorCode;
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

}
