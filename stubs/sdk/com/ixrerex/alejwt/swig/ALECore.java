// Stand-in for the ixrerex SDK's native encryption engine binding com.ixrerex.alejwt.swig.ALECore
// (served by no registry). The native engine is not rebuilt: it holds nothing to release.
package com.ixrerex.alejwt.swig;

public class ALECore {

    public void delete() {
    }
}
