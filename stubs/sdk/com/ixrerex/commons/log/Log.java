// Stand-in for the SDK's logger com.ixrerex.commons.log.Log: writes to android.util.Log. The SDK's
// debug and file logging (data dumps) is not switched on.
package com.ixrerex.commons.log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class Log {

    private static final String TAG = "Ixrerex";

    public enum LogLevel {
        DEBUG
    }

    private Log() {
    }

    public static void e(String tag, Throwable throwable) {
        android.util.Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
    }

    public static void w(String tag, Throwable throwable) {
        android.util.Log.w(tag, throwable);
    }

    public static void w(String tag, String message, Throwable throwable) {
        android.util.Log.w(tag, message, throwable);
    }

    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    public static void v(String tag, String message) {
        android.util.Log.v(tag, message);
    }

    public static void printStackTrace(Throwable throwable) {
        android.util.Log.w(TAG, throwable);
    }

    public static boolean isLogEnabledForLevel(LogLevel level) {
        return false;
    }

    public static boolean isFileLoggingActivated() {
        return false;
    }

    /** Writes data into the log folder as file name. */
    public static void data(byte[] data, String folder, String name) {
        File dir = new File(folder);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(data);
        } catch (IOException e) {
            printStackTrace(e);
        }
    }
}
