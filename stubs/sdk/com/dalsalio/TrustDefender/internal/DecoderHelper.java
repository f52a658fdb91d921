// Stand-in for an obfuscation helper of the device-profiling SDK,
// com.dalsalio.TrustDefender.internal.DecoderHelper (served by no registry). The tree's files only
// look methods up on it by names computed at run time; it has none, so no lookup succeeds and
// nothing is decoded.
package com.dalsalio.TrustDefender.internal;

public final class DecoderHelper {

    private DecoderHelper() {
    }
}
