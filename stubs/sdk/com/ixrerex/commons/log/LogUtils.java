// Stand-in for the ixrerex SDK's com.ixrerex.commons.log.LogUtils (served by no registry): the log
// folder of the current SDK session.
package com.ixrerex.commons.log;

import java.io.File;

public final class LogUtils {

    private static String sessionFolderName = "";

    private LogUtils() {
    }

    public static void init() {
        sessionFolderName = "session_" + System.currentTimeMillis();
    }

    public static void setSesssionLogFolderName(String name) {
        sessionFolderName = name;
    }

    public static String getSubFolder(String name) {
        return new File(sessionFolderName, name).getPath();
    }
}
