// Stand-in for the ixrerex SDK's network call base com.ixrerex.core.network.ApiCall (served by no
// registry). The SDK's remote service is not rebuilt and its hosts are hidden in the code: execute()
// prepares the request as the call defines it, then fails with a NetworkException, the way a call
// that reaches no service fails. The call's own error mock (networkErrorMock) is honoured.
package com.ixrerex.core.network;

import android.content.Context;

import com.ixrerex.commons.remote.exception.UnexpectedResponseException;
import com.ixrerex.core.mvp.model.Subscriber;

import java.net.SocketTimeoutException;

import javax.net.ssl.SSLException;

public abstract class ApiCall<T> {

    protected static final String TAG = "ApiCall";

    /** What a call needs from its session (credentials, encryption); the SDK's calls widen it. */
    public interface DynamicProvider {
    }

    protected Context context;
    protected DynamicProvider dynamicProvider;
    protected Subscriber<T> subscriber;
    protected String endpoint;
    protected String userAgent;
    protected int timeout = 30000;

    public ApiCall(Context context, DynamicProvider dynamicProvider, Subscriber<T> subscriber) {
        this.context = context;
        this.dynamicProvider = dynamicProvider;
        this.subscriber = subscriber;
    }

    public void configure(String endpoint, String userAgent) {
        this.endpoint = endpoint;
        this.userAgent = userAgent;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public Object execute() throws SocketTimeoutException, NetworkException, UnexpectedResponseException, SSLException {
        int mockedCode = networkErrorMock();
        if (mockedCode != 0) {
            throw new UnexpectedResponseException(mockedCode);
        }
        try {
            prepareRequest();
        } catch (NetworkException e) {
            throw e;
        } catch (Exception e) {
            throw new NetworkException("request could not be prepared: " + e);
        }
        throw new NetworkException("no service answers " + endpoint + getUri());
    }

    /** Builds the request body; the subclasses for each body kind fill it. */
    protected void prepareRequest() throws Exception {
    }

    public abstract String getUri();

    protected abstract T parseResponse(String response);

    protected abstract void responseReceived(int responseCode, long totalTime);

    protected abstract int networkErrorMock();
}
