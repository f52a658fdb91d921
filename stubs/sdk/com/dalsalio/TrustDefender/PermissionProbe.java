// Stand-in for the device-profiling SDK's com.dalsalio.TrustDefender.PermissionProbe (served by no
// registry): permission and package checks through the PackageManager, the app's data directory,
// and the process-scan flags. It reports WebView use as not supported, so no WebView is made for
// profiling.
package com.dalsalio.TrustDefender;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public class PermissionProbe {

    public class PermissionChecker {

        private final Context context;

        public PermissionChecker(Context context) {
            this.context = context;
        }

        public boolean hasPermission(String permission, String packageName) {
            return context.getPackageManager().checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED;
        }

        public ArrayList<String> getPackageNames() {
            ArrayList<String> names = new ArrayList<>();
            for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
                names.add(info.packageName);
            }
            return names;
        }
    }

    public static final class Checks {

        private Checks() {
        }

        public static boolean isWebViewSupported() {
            return false;
        }
    }

    public static final class DataDirectory {

        private final ScanRequest.Parameters request;

        public DataDirectory(ScanRequest.Parameters request) {
            this.request = request;
        }

        public String getPath() {
            return request.context.getApplicationInfo().dataDir;
        }
    }

    public static final class ProcessScan {

        private ProcessScan() {
        }

        public static final class Options {

            public static int scanFlags;

            private Options() {
            }
        }
    }
}
