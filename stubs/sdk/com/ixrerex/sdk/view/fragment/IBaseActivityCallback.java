// Stand-in for the ixrerex SDK's com.ixrerex.sdk.view.fragment.IBaseActivityCallback (served by no
// registry): a fragment's say on the activity's back and home buttons; true means handled.
package com.ixrerex.sdk.view.fragment;

public interface IBaseActivityCallback {

    boolean onBackButtonPressed();

    boolean onHomeButtonPressed();
}
