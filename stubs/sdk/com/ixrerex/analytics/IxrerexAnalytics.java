// Stand-in for the ixrerex SDK's analytics client com.ixrerex.analytics.IxrerexAnalytics (served by
// no registry). The analytics service is not rebuilt: a session has its id, events are dropped, and
// the runnables given to finish/destroy run at once, as nothing is left to send.
package com.ixrerex.analytics;

import android.content.Context;

import com.ixrerex.core.network.ApiCall;

import java.util.UUID;

public final class IxrerexAnalytics {

    private static UUID sessionId;
    private static Filter filter;
    private static String scanReference;

    private IxrerexAnalytics() {
    }

    public static synchronized void start() {
        sessionId = UUID.randomUUID();
    }

    public static synchronized UUID getSessionId() {
        return sessionId;
    }

    public static void add(MetaInfo event) {
    }

    public static void flush() {
    }

    public static synchronized void setFilter(Filter newFilter) {
        filter = newFilter;
    }

    public static synchronized void setScanReference(String reference) {
        scanReference = reference;
    }

    public static void unlock(Context context, ApiCall.DynamicProvider provider, String endpoint, String userAgent) {
    }

    public static void shutdown() {
    }

    public static void finish(Runnable whenSent) {
        whenSent.run();
    }

    public static synchronized void destroy(Runnable whenDestroyed) {
        sessionId = null;
        whenDestroyed.run();
    }
}
