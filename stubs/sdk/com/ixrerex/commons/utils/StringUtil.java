// Stand-in for the ixrerex SDK's com.ixrerex.commons.utils.StringUtil (served by no registry).
package com.ixrerex.commons.utils;

public final class StringUtil {

    private StringUtil() {
    }

    public static boolean nullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
