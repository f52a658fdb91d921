// Stand-in for the identity-verification SDK's com.ixrerex.nv.view.fragment.INetverifyActivityCallback
// (the SDK is served by no registry): what the hosting activity routes to the fragment that
// registered itself. Only the back button is routed.
package com.ixrerex.nv.view.fragment;

public interface INetverifyActivityCallback {

    /** Returns true when the fragment consumed the back press. */
    boolean onBackButtonPressed();
}
