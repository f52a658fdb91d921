// Stand-in for an obfuscation helper of the device-profiling SDK,
// com.dalsalio.TrustDefender.internal.cgggcg (served by no registry). gcggcc only looks methods up
// on it by names computed at run time; it has none, so no lookup succeeds and nothing is decoded.
package com.dalsalio.TrustDefender.internal;

public final class cgggcg {

    private cgggcg() {
    }
}
