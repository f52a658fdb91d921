// Stand-in for the ixrerex SDK's com.ixrerex.analytics.Filter (served by no registry): which analytics
// event ids are sent, with a payload per event. Nothing is sent here (see IxrerexAnalytics).
package com.ixrerex.analytics;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Filter {

    public enum Mode {
        WHITELIST
    }

    private final Mode mode;
    private final Set<Integer> eventIds = new HashSet<>();
    private final Map<Integer, String> payloads = new HashMap<>();

    public Filter(Mode mode) {
        this.mode = mode;
    }

    public void add(int... ids) {
        for (int id : ids) {
            eventIds.add(id);
        }
    }

    public void setPayloadForEvent(int id, String payload) {
        payloads.put(id, payload);
    }
}
