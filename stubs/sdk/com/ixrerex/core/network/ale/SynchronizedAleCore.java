// Stand-in for the ixrerex SDK's com.ixrerex.core.network.ale.SynchronizedAleCore (served by no
// registry): the encryption engine for several threads. The engine is not rebuilt (see ALECore).
package com.ixrerex.core.network.ale;

import com.ixrerex.alejwt.swig.ALECore;
import com.ixrerex.alejwt.swig.ALESettings;

public class SynchronizedAleCore extends ALECore {

    public SynchronizedAleCore(ALESettings settings) {
    }
}
