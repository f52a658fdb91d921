// Stand-in for the ixrerex SDK's com.ixrerex.core.network.multipart.MultipartApiCall (served by no
// registry): a call whose body is parts, each its headers and data, added by prepareData. See ApiCall
// for what execute() does.
package com.ixrerex.core.network.multipart;

import android.content.Context;

import com.ixrerex.core.mvp.model.Subscriber;
import com.ixrerex.core.network.ApiCall;

import java.util.ArrayList;
import java.util.List;

public abstract class MultipartApiCall<T> extends ApiCall<T> {

    protected final List<String[]> partHeaders = new ArrayList<>();
    protected final List<byte[]> partData = new ArrayList<>();

    public MultipartApiCall(Context context, DynamicProvider dynamicProvider, Subscriber<T> subscriber) {
        super(context, dynamicProvider, subscriber);
    }

    @Override
    protected void prepareRequest() throws Exception {
        partHeaders.clear();
        partData.clear();
        prepareData();
    }

    protected abstract void prepareData() throws Exception;

    protected void addPart(String[] headers, byte[] data) {
        partHeaders.add(headers);
        partData.add(data);
    }
}
