// Stand-in for the identity-verification SDK's com.ixrerex.nv.view.fragment.INetverifyFragmentCallback
// (the SDK is served by no registry): what a screen of the verification flow asks of its hosting
// activity. The SDK's activity is not in the tree, so nothing implements it here.
package com.ixrerex.nv.view.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixrerex.commons.utils.DeviceRotationManager;

public interface INetverifyFragmentCallback {

    void registerActivityCallback(INetverifyActivityCallback activityCallback);

    DeviceRotationManager getRotationManager();

    void animateActionbar(boolean show, boolean animate, View view, Runnable onStart, Runnable onEnd);

    void setUiAutomationString(String automationString);

    void setUiAutomationId(int automationId);

    LoadingView getLoadingView(LoadingView.LoadingCallback loadingCallback, LoadingView.ViewState viewState);

    void startFragment(Fragment fragment, boolean addToBackStack, int enterAnimation, int exitAnimation);

    boolean isRunningTest();
}
