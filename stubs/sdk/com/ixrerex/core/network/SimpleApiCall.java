// Stand-in for the ixrerex SDK's com.ixrerex.core.network.SimpleApiCall (served by no registry): a
// call with a text body (getRequest) sent with getMethod. See ApiCall for what execute() does.
package com.ixrerex.core.network;

import android.content.Context;

import com.ixrerex.core.mvp.model.Subscriber;

public abstract class SimpleApiCall<T> extends ApiCall<T> {

    protected String requestBody;

    public SimpleApiCall(Context context, DynamicProvider dynamicProvider, Subscriber<T> subscriber) {
        super(context, dynamicProvider, subscriber);
    }

    @Override
    protected void prepareRequest() throws Exception {
        requestBody = getRequest();
    }

    protected String getRequest() throws Exception {
        return "";
    }

    protected String getMethod() {
        return "GET";
    }
}
