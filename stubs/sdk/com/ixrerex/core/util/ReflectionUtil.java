// Stand-in for the ixrerex SDK's com.ixrerex.core.util.ReflectionUtil (served by no registry).
package com.ixrerex.core.util;

public final class ReflectionUtil {

    private ReflectionUtil() {
    }

    public static boolean hasClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
