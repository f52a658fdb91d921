// Stand-in for the document-scanning SDK's logger com.ixrerex.commons.log.Log: writes to
// android.util.Log.
package com.ixrerex.commons.log;

public final class Log {

    private Log() {
    }

    public static void e(String tag, Throwable throwable) {
        android.util.Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
    }
}
