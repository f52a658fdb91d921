// Stand-in for the ixrerex SDK's analytics enum com.ixrerex.analytics.Screen (served by no registry).
package com.ixrerex.analytics;

public enum Screen {
    ANALYZE,
    ERROR,
    HELP,
    SCAN,
    SUBMISSION
}
