// Stand-in for the device-profiling SDK's logger com.dalsalio.TrustDefender.DebugLog (served by no
// registry): writes to android.util.Log. A detail string is written after the message.
package com.dalsalio.TrustDefender;

import android.util.Log;

public final class DebugLog {

    private DebugLog() {
    }

    public static String getTag(Class<?> type) {
        return type.getSimpleName();
    }

    public static String tagOf(Class<?> type) {
        return getTag(type);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message, String detail) {
        Log.w(tag, message + " " + detail);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void wtf(String tag, String message) {
        Log.wtf(tag, message);
    }

    public static final class Printer {

        private Printer() {
        }

        public static void d(String tag, String message) {
            Log.d(tag, message);
        }

        public static void d(String tag, String message, String detail) {
            Log.d(tag, message + " " + detail);
        }
    }

    public static final class Always {

        private Always() {
        }

        public static void e(String tag, String message, Throwable throwable) {
            Log.e(tag, message, throwable);
        }
    }
}
