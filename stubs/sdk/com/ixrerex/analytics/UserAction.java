// Stand-in for the ixrerex SDK's analytics enum com.ixrerex.analytics.UserAction (served by no registry).
package com.ixrerex.analytics;

public enum UserAction {
    ACCEPT,
    BACK,
    CLOSE,
    RETRY
}
