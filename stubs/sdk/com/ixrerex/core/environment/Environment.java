// Stand-in for the ixrerex SDK's com.ixrerex.core.environment.Environment (served by no registry):
// the SDK's data folder (files/ixrerex, where the controllers clean up their tmp_ files). The native
// encryption library is not rebuilt: loadAleLib loads nothing.
package com.ixrerex.core.environment;

import android.content.Context;

import java.io.File;

public final class Environment {

    private Environment() {
    }

    public static File getDataDirectory(Context context) {
        File dir = new File(context.getFilesDir(), "ixrerex");
        dir.mkdirs();
        return dir;
    }

    public static void loadAleLib() {
    }
}
