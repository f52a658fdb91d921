// Stand-in for the ixrerex SDK's com.ixrerex.commons.utils.FileUtil (served by no registry): reads a
// file (the encryption engine is not rebuilt: the session key is not applied) and filters the SDK's
// files by name prefix.
package com.ixrerex.commons.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtil {

    private FileUtil() {
    }

    public static byte[] readFile(String path, byte[] sessionKey) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }

    public static class IxrerexFilenameFilter implements FilenameFilter {

        private final String prefix;

        public IxrerexFilenameFilter(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public boolean accept(File dir, String name) {
            return name.startsWith(prefix);
        }
    }
}
