// Stand-in for the ixrerex SDK's com.ixrerex.core.mvp.model.Subscriber (served by no registry): gets
// the result or the error of a queued call.
package com.ixrerex.core.mvp.model;

public interface Subscriber<T> {

    void onResult(T result);

    void onError(Throwable error);
}
