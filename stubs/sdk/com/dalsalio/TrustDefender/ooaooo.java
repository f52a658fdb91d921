// Stand-in for a helper of the device-profiling SDK with an obfuscated name,
// com.dalsalio.TrustDefender.ooaooo (served by no registry): gcggcc takes its log tag from it, so it
// gives DebugLog's tag. The method name is copied from gcggcc.
package com.dalsalio.TrustDefender;

public final class ooaooo {

    private ooaooo() {
    }

    public static String bЮ042E042E042EЮ042E(Class<?> type) {
        return DebugLog.getTag(type);
    }
}
