// Stand-in for the face-authentication SDK's ixrerex.auth.AuthFragmentCallback (served by no
// registry): what AuthFragment asks of its activity.
package ixrerex.auth;

import android.view.View;

import com.ixrerex.commons.utils.DeviceRotationManager;

public interface AuthFragmentCallback {

    DeviceRotationManager getRotationManager();

    void animateActionbar(boolean isDim, boolean useAnimation, View focusClear, Runnable startAction, Runnable endAction);

    boolean isRunningTest();
}
