// Stand-in for the face-authentication SDK's ixrerex.auth.AuthCredentialsModel (served by no
// registry): the credentials that AuthenticationSDK.create is given.
package ixrerex.auth;

import com.ixrerex.core.enums.IxrerexDataCenter;
import com.ixrerex.sdk.models.CredentialsModel;

public class AuthCredentialsModel extends CredentialsModel {

    public void setApiToken(String apiToken) {
        this.apiToken = apiToken;
    }

    public void setApiSecret(String apiSecret) {
        this.apiSecret = apiSecret;
    }

    public void setDataCenter(IxrerexDataCenter dataCenter) {
        this.dataCenter = dataCenter;
    }
}
