// Stand-in for an obfuscation helper of the device-profiling SDK,
// com.dalsalio.TrustDefender.internal.StringCipher (served by no registry). It compiles and
// decodes nothing: each method gives back the text it is handed.
package com.dalsalio.TrustDefender.internal;

public final class StringCipher {

    private StringCipher() {
    }

    public static String decode(String text, char first, char second) {
        return text;
    }

    public static String decode(String text, char first, char second, char third) {
        return text;
    }

    public static String decodeShort(String text, char first, char second) {
        return text;
    }

    public static String decodeMethodName(String text, char first, char second) {
        return text;
    }

    public static String decodeMethodName(String text, char first, char second, char third) {
        return text;
    }
}
