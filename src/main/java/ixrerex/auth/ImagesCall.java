/*
 * Uploads the captured frame images and the selfie for the current authentication transaction in
 * one multipart request. Each file is read from disk with the session key from the session
 * provider, frames first and the selfie last. The subscriber receives no data, only completion or
 * an error. The URI uses the transaction reference cached from the stored AuthSettings.
 */
package ixrerex.auth;

import android.content.Context;

import com.ixrerex.analytics.IxrerexAnalytics;
import com.ixrerex.analytics.MobileEvents;
import com.ixrerex.commons.log.Log;
import com.ixrerex.commons.obfuscate.StringObfuscater;
import com.ixrerex.commons.utils.FileUtil;
import com.ixrerex.core.mvp.model.Subscriber;
import com.ixrerex.core.network.ApiCall;
import com.ixrerex.core.network.multipart.MultipartApiCall;
import com.ixrerex.persistence.DataAccess;

import java.util.Locale;

public class ImagesCall extends MultipartApiCall
{
    private static int mockErrorCode;


    private String transactionReference = null;

    private String[] imagePaths;
    private String selfiePath;

    @Override
    protected Object parseResponse(String response) {
        return parseImagesResult(response);
    }

    ImagesCall(Context context, ApiCall.DynamicProvider dynamicProvider, String[] imagePaths, String selfiePath, Subscriber<Void> subscriber)
    {
        super(context, dynamicProvider, subscriber);
        this.imagePaths = imagePaths;
        this.selfiePath = selfiePath;

    }

    @Override
    public String getUri()
    {
        // Loads the reference from the stored settings once and keeps it. Missing settings make
        // the URI impossible to build.
        if(transactionReference == null)
        {
            AuthSettings model = DataAccess.load(context, AuthSettings.class);
            if(model == null)
            {
                throw new IllegalStateException("AuthSettingsModel cannot be null!");
            }

            transactionReference = model.getAuthTransactionReference();
        }

        // The URI is the transaction reference placed between a fixed prefix and a fixed suffix.
        return StringObfuscater.format(new byte[] { },
                -3313769153878628791L) + transactionReference + StringObfuscater.format(new byte[] { },
                3208529460629745120L);
    }

    @Override
    protected void responseReceived(int responseCode, long totalTime)
    {
        IxrerexAnalytics.add(MobileEvents.networkRequest(IxrerexAnalytics.getSessionId(), "images", responseCode, totalTime));
    }

    @Override
    protected void prepareData() throws Exception
    {
        // The provider is cast to SessionProvider to get the key, so this call needs that type
        // even though the constructor accepts any DynamicProvider.
        byte[] data = null;
        for(int i = 0; i < imagePaths.length; i++)
        {
            try
            {
                data = FileUtil.readFile(imagePaths[i], ((SessionProvider)dynamicProvider).getCredentialsModel().getSessionKey());
            }
            catch(Exception e)
            {
                Log.printStackTrace(e);
                // An unreadable frame is logged and skipped, but indexes keep their place: if
                // frame 1 of 3 fails, the parts are named ref_0 and ref_2.
                continue;
            }

            addPart(
                    new String[]
                            {
                                    String.format(Locale.ENGLISH, "Content-Disposition: form-data; name=\"%s_%d\"; filename=\"%s_%d.jpg\"", transactionReference, i, transactionReference, i),
                                    "Content-Type: image/jpeg",
                                    String.format(Locale.ENGLISH, "Content-Length: %d", data.length)
                            },
                    data);
        }

        // The selfie read is outside any try, so a read failure here propagates out of
        // prepareData.
        data = FileUtil.readFile(selfiePath, ((SessionProvider)dynamicProvider).getCredentialsModel().getSessionKey());

        addPart(
                new String[]
                        {
                                "Content-Disposition: form-data; name=\"selfie\"; filename=\"image.webp\"",
                                "Content-Type: image/webp",
                                String.format(Locale.ENGLISH, "Content-Length: %d", data.length)
                        },
                data);
    }

    @Override
    protected int networkErrorMock() {
        return mockErrorCode;
    }


    /**
     * The response body is ignored, and completion is signaled with a null result.
     */
    protected Void parseImagesResult(String response)
    {
        return null;
    }
}
