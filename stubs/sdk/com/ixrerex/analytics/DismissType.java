// Stand-in for the ixrerex SDK's analytics enum com.ixrerex.analytics.DismissType (served by no
// registry): how an SDK session ended.
package com.ixrerex.analytics;

public enum DismissType {
    ABORTED,
    CANCELLED,
    FINISHED,
    INSTANCE_CREATED
}
