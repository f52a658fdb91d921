// Stand-in for the face-authentication SDK's ixrerex.auth.SessionProvider (served by no registry):
// what the SDK's calls take from the session: encryption, pinned keys, credentials.
package ixrerex.auth;

import com.ixrerex.core.network.ApiCall;
import com.ixrerex.core.network.EncryptionProvider;
import com.ixrerex.sdk.models.CredentialsModel;

public interface SessionProvider extends ApiCall.DynamicProvider {

    EncryptionProvider getEncryptionProvider();

    byte[][] getPublicKeys();

    boolean isOffline();

    CredentialsModel getCredentials();

    default CredentialsModel getCredentialsModel() {
        return getCredentials();
    }
}
