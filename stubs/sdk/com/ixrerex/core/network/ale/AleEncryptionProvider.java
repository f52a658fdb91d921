// Stand-in for the ixrerex SDK's com.ixrerex.core.network.ale.AleEncryptionProvider (served by no
// registry): would encrypt the calls with the engine and the encoded credentials; no call is sent
// (see ApiCall), so it encrypts nothing.
package com.ixrerex.core.network.ale;

import com.ixrerex.alejwt.swig.ALECore;
import com.ixrerex.core.network.EncryptionProvider;

public class AleEncryptionProvider implements EncryptionProvider {

    public AleEncryptionProvider(ALECore core, String credentials) {
    }
}
