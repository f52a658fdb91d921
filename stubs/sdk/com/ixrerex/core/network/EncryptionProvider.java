// Stand-in for the ixrerex SDK's com.ixrerex.core.network.EncryptionProvider (served by no registry):
// what encrypts a call's body. No call is sent here (see ApiCall).
package com.ixrerex.core.network;

public interface EncryptionProvider {
}
