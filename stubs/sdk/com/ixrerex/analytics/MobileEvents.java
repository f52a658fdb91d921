// Stand-in for the ixrerex SDK's analytics event factory com.ixrerex.analytics.MobileEvents (served by
// no registry): each event is its name and values.
package com.ixrerex.analytics;

import java.util.UUID;

public final class MobileEvents {

    private MobileEvents() {
    }

    private static MetaInfo event(String name, UUID sessionId) {
        MetaInfo event = new MetaInfo();
        event.put("event", name);
        event.put("sessionId", sessionId);
        return event;
    }

    public static MetaInfo exception(UUID sessionId, Exception exception) {
        MetaInfo event = event("exception", sessionId);
        event.put("exception", String.valueOf(exception));
        return event;
    }

    public static MetaInfo mobileDeviceInformation(UUID sessionId, String sdkVersion, String network, boolean hasNfc, boolean nfcEnabled, boolean tablet) {
        MetaInfo event = event("mobileDeviceInformation", sessionId);
        event.put("sdkVersion", sdkVersion);
        event.put("network", network);
        event.put("hasNfc", hasNfc);
        event.put("nfcEnabled", nfcEnabled);
        event.put("tablet", tablet);
        return event;
    }

    public static MetaInfo networkRequest(UUID sessionId, String call, int responseCode, long totalTime) {
        MetaInfo event = event("networkRequest", sessionId);
        event.put("call", call);
        event.put("responseCode", responseCode);
        event.put("totalTime", totalTime);
        return event;
    }

    public static MetaInfo pageView(UUID sessionId, Screen screen, MetaInfo info) {
        MetaInfo event = event("pageView", sessionId);
        event.put("screen", screen);
        event.put("info", info);
        return event;
    }

    public static MetaInfo sdkLifecycle(UUID sessionId, DismissType dismissType, MetaInfo info) {
        MetaInfo event = event("sdkLifecycle", sessionId);
        event.put("dismissType", dismissType);
        event.put("info", info);
        return event;
    }

    public static MetaInfo sdkParameters(UUID sessionId, MetaInfo info) {
        MetaInfo event = event("sdkParameters", sessionId);
        event.put("info", info);
        return event;
    }

    public static MetaInfo userAction(UUID sessionId, Screen screen, UserAction action) {
        return userAction(sessionId, screen, action, null);
    }

    public static MetaInfo userAction(UUID sessionId, Screen screen, UserAction action, String errorCode) {
        MetaInfo event = event("userAction", sessionId);
        event.put("screen", screen);
        event.put("action", action);
        event.put("errorCode", errorCode);
        return event;
    }
}
