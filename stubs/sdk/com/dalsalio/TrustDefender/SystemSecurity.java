// Stand-in for the device-profiling SDK's com.dalsalio.TrustDefender.SystemSecurity (served by no
// registry): the SELinux modes that SecurityGatherer maps the native codes 0 to 4 to. The names are
// the stand-in's own.
package com.dalsalio.TrustDefender;

public final class SystemSecurity {

    private SystemSecurity() {
    }

    public enum SelinuxMode {
        UNKNOWN,
        UNAVAILABLE,
        DISABLED,
        PERMISSIVE,
        ENFORCING
    }
}
