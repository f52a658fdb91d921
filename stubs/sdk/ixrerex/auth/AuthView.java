// Stand-in for the face-authentication SDK's ixrerex.auth.AuthView (served by no registry): the
// authentication activity as its fragments see it.
package ixrerex.auth;

import androidx.fragment.app.Fragment;

import com.ixrerex.sdk.models.CredentialsModel;

public interface AuthView extends AuthFragmentCallback {

    void registerActivityCallback(AuthCallback activityCallback);

    CredentialsModel getCredentials();

    void startFragment(Fragment fragment, boolean replaceStack, int animationIn, int animationOut);

    void closeFragment(int animationIn, int animationOut);

    void setUiAutomationId(int resId);

    void setUiAutomationString(String id);
}
