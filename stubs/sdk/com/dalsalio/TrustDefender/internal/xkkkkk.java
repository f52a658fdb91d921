// Stand-in for an obfuscation helper of the device-profiling SDK,
// com.dalsalio.TrustDefender.internal.xkkkkk (served by no registry). It compiles and decodes
// nothing: each method gives back the text it is handed. The method names are copied from gcggcc.
package com.dalsalio.TrustDefender.internal;

public final class xkkkkk {

    private xkkkkk() {
    }

    public static String b04260426Ц04260426Ц0426Ц(String text, char first, char second, char third) {
        return text;
    }

    public static String b0426ЦЦ04260426Ц0426Ц(String text, char first, char second) {
        return text;
    }
}
