// Stand-in for the identity-verification SDK's com.ixrerex.nv.utils.NetverifyLogUtils (the SDK is
// served by no registry): debug dumps of a scan (a picture, a copied file, raw data) into a
// subfolder of the session's log folder, written through Log.data.
package com.ixrerex.nv.utils;

import android.graphics.Bitmap;

import com.ixrerex.commons.log.Log;
import com.ixrerex.commons.log.LogUtils;
import com.ixrerex.commons.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class NetverifyLogUtils {

    private NetverifyLogUtils() {
    }

    public static void dumpImageInSubfolder(Bitmap image, String subfolder, Bitmap.CompressFormat format, int quality,
                                            String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compress(format, quality, out);
        dumpDataInSubfolder(out.toByteArray(), subfolder, name);
    }

    public static void copyFile(String path, String subfolder, String name) {
        try {
            dumpDataInSubfolder(FileUtil.readFile(path, null), subfolder, name);
        } catch (IOException e) {
            Log.printStackTrace(e);
        }
    }

    public static void dumpDataInSubfolder(byte[] data, String subfolder, String name) {
        Log.data(data, LogUtils.getSubFolder(subfolder), name);
    }
}
