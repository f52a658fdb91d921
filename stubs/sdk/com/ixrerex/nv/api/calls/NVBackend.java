// Stand-in for the identity-verification SDK's com.ixrerex.nv.api.calls.NVBackend (the SDK is
// served by no registry): the hub of the verification service's calls. No such service can be had,
// so every call fails at once through its subscriber, the way a call fails when the service can't
// be reached; subscribers registered for a call's updates get that failure when a retry is forced.
// errorFromThrowable maps a failure to the SDK error the screens show.
package com.ixrerex.nv.api.calls;

import android.content.Context;

import com.ixrerex.core.mvp.model.Subscriber;
import com.ixrerex.core.network.NetworkException;
import com.ixrerex.nv.enums.NVErrorCase;
import com.ixrerex.nv.models.NVScanPartModel;
import com.ixrerex.sdk.exception.IxrerexError;
import com.ixrerex.sdk.models.CredentialsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NVBackend {

    private static final Map<Class<?>, List<Subscriber<?>>> SUBSCRIBERS = new HashMap<>();

    private NVBackend() {
    }

    /** An SDK error stays as it is; any other failure of the call is a network error. */
    public static IxrerexError errorFromThrowable(Context context, Throwable throwable, Class<?> call) {
        if (throwable instanceof IxrerexError) {
            return (IxrerexError) throwable;
        }
        return new IxrerexError(NVErrorCase.GENERAL_NETWORK_ERROR);
    }

    /** Every call fails at once, so none is ever pending. */
    public static void cancelAllPending() {
    }

    public static synchronized void registerForUpdates(Context context, Class<?> call, Subscriber<?> subscriber) {
        List<Subscriber<?>> subscribers = SUBSCRIBERS.get(call);
        if (subscribers == null) {
            subscribers = new ArrayList<>();
            SUBSCRIBERS.put(call, subscribers);
        }
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public static synchronized void unregisterFromUpdates(Class<?> call, Subscriber<?> subscriber) {
        List<Subscriber<?>> subscribers = SUBSCRIBERS.get(call);
        if (subscribers != null) {
            subscribers.remove(subscriber);
        }
    }

    /** Runs the registered calls again: each fails, and its subscribers are told. */
    public static void forceRetry() {
        List<Subscriber<?>> subscribers = new ArrayList<>();
        synchronized (NVBackend.class) {
            for (List<Subscriber<?>> registered : SUBSCRIBERS.values()) {
                subscribers.addAll(registered);
            }
        }
        for (Subscriber<?> subscriber : subscribers) {
            subscriber.onError(unreachable());
        }
    }

    public static void addPartSync(Context context, CredentialsModel credentials, NVScanPartModel scanPart,
                                   Subscriber<String> subscriber, byte[] imageData) {
        subscriber.onError(unreachable());
    }

    public static void finalizeCall(Context context, CredentialsModel credentials, Subscriber<String> subscriber) {
        if (subscriber != null) {
            subscriber.onError(unreachable());
        }
    }

    private static NetworkException unreachable() {
        return new NetworkException("the verification service is not available");
    }
}
