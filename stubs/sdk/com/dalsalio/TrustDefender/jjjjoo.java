// Stand-in for a helper of the device-profiling SDK with an obfuscated name,
// com.dalsalio.TrustDefender.jjjjoo (served by no registry): gcggcc reads its clock from the nested
// class, in milliseconds; it gives the system's time. The names are copied from gcggcc.
package com.dalsalio.TrustDefender;

public final class jjjjoo {

    private jjjjoo() {
    }

    public static final class jjjjoo$jooooj {

        private jjjjoo$jooooj() {
        }

        public static long b043Cмммм043C() {
            return System.currentTimeMillis();
        }
    }
}
