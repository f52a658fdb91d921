// Stand-in for the face-authentication SDK's ixrerex.auth.AuthCallback (served by no registry): a
// fragment registered for the authentication screen's back and home buttons.
package ixrerex.auth;

import com.ixrerex.sdk.view.fragment.IBaseActivityCallback;

public interface AuthCallback extends IBaseActivityCallback {
}
