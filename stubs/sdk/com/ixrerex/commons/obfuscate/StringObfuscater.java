// Stand-in for the ixrerex SDK's string decoder com.ixrerex.commons.obfuscate.StringObfuscater (served
// by no registry). It decodes nothing: every string comes back empty.
package com.ixrerex.commons.obfuscate;

public final class StringObfuscater {

    private StringObfuscater() {
    }

    public static String format(byte[] data, long key) {
        return "";
    }
}
