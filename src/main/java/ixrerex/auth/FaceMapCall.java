/*
 * Uploads the Zoom face map bytes for the current authentication transaction as a single multipart
 * part and returns the server's response text unchanged. The transaction reference in the URI is
 * read from the stored AuthSettings once and then cached on the instance. Request status and
 * timing go to analytics under "facemaps".
 */
package ixrerex.auth;

import android.content.Context;

import com.ixrerex.analytics.IxrerexAnalytics;
import com.ixrerex.analytics.MobileEvents;
import com.ixrerex.commons.obfuscate.StringObfuscater;
import com.ixrerex.commons.remote.exception.UnexpectedResponseException;
import com.ixrerex.core.mvp.model.Subscriber;
import com.ixrerex.core.network.NetworkException;
import com.ixrerex.core.network.PreconditionNotSatisfiedException;
import com.ixrerex.core.network.multipart.MultipartApiCall;
import com.ixrerex.persistence.DataAccess;

import java.net.SocketTimeoutException;
import java.util.Locale;

import javax.net.ssl.SSLException;

public class FaceMapCall extends MultipartApiCall
{

    private static int mockErrorCode;


    private String transactionReference = null;

    private byte[] faceMap;

    @Override
    public Object execute() throws SocketTimeoutException, NetworkException, UnexpectedResponseException, SSLException {
        // Routes through upload so the null face map check runs before the base call does any
        // network work.
        return upload();
    }

    @Override
    protected Object parseResponse(String response) {
        return parseFaceMapResult(response);
    }

    FaceMapCall(Context context, SessionProvider dynamicProvider, byte[] faceMap, Subscriber<String> subscriber)
    {
        super(context, dynamicProvider, subscriber);
        this.faceMap = faceMap;
    }

    public String upload()throws SocketTimeoutException, NetworkException, UnexpectedResponseException, SSLException
    {
        if(faceMap == null)
        {
            // A missing face map fails fast with a precondition error instead of sending an empty
            // part.
            throw new PreconditionNotSatisfiedException("image data cannot be null!");
        }

        return (String)super.execute();
    }


    @Override
    public String getUri()
    {
        // The reference is loaded only on the first call. If the stored settings hold a null
        // reference, the field stays null and the next call loads it again.
        if(transactionReference == null)
        {
            AuthSettings model = DataAccess.load(context, AuthSettings.class);
            if(model == null)
            {
                // Without stored settings there is no transaction to address, so building the URI
                // fails.
                throw new IllegalStateException("AuthSettingsModel cannot be null!");
            }

            transactionReference = model.getAuthTransactionReference();
        }

        // The URI is the transaction reference placed between a fixed prefix and a fixed suffix.
        return StringObfuscater.format(new byte[] { },
                -3030644116776786989L) + transactionReference +
                StringObfuscater.format(new byte[] { },
                2451042237947663609L);
    }

    @Override
    protected void responseReceived(int responseCode, long totalTime)
    {
        IxrerexAnalytics.add(MobileEvents.networkRequest(IxrerexAnalytics.getSessionId(), "facemaps", responseCode, totalTime));
    }

    @Override
    protected void prepareData() throws Exception
    {
        // Adds one part named facemap with a binary content type. Content-Length is the byte
        // count, so a 4096-byte map sends 4096.
        addPart(
                new String[]
                        {
                                "Content-Disposition: form-data; name=\"facemap\";",
                                "Content-Type: application/octet-stream",
                                String.format(Locale.ENGLISH, "Content-Length: %d", faceMap.length)
                        },
                faceMap);
    }

    @Override
    protected int networkErrorMock() {
        // Returns the mock error code, which is shared by every instance of this class.
        return mockErrorCode;
    }


    /**
     * Passes the response through as is, so subscribers get the raw body to interpret.
     */
    protected String parseFaceMapResult(String response)
    {
        return response;
    }
}
