// Stand-in for the face-authentication SDK's ixrerex.auth.IdentitiesRequest (served by no registry):
// what an authentication is started for, stored until the SDK finishes.
package ixrerex.auth;

public class IdentitiesRequest {

    private String enrollmentTransactionReference;
    private String authenticationTransactionReference;
    private String userReference;
    private String callbackUrl;

    public String getEnrollmentTransactionReference() {
        return enrollmentTransactionReference;
    }

    public void setEnrollmentTransactionReference(String enrollmentTransactionReference) {
        this.enrollmentTransactionReference = enrollmentTransactionReference;
    }

    public String getAuthenticationTransactionReference() {
        return authenticationTransactionReference;
    }

    public void setAuthenticationTransactionReference(String authenticationTransactionReference) {
        this.authenticationTransactionReference = authenticationTransactionReference;
    }

    public String getUserReference() {
        return userReference;
    }

    public void setUserReference(String userReference) {
        this.userReference = userReference;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }
}
