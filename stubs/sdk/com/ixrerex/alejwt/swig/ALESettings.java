// Stand-in for the ixrerex SDK's native encryption engine settings com.ixrerex.alejwt.swig.ALESettings
// (served by no registry): the key id, public key and folder the engine would work with.
package com.ixrerex.alejwt.swig;

public class ALESettings {

    private String keyID;
    private String publicKey;
    private String directory;

    public void setKeyID(String keyID) {
        this.keyID = keyID;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }
}
