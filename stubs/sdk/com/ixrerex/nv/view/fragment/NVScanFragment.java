// Stand-in for the identity-verification SDK's document scan screen,
// com.ixrerex.nv.view.fragment.NVScanFragment (the SDK is served by no registry). The face step
// returns to it after an internal error; without a camera there is nothing to scan, so it is a
// plain fragment with no view.
package com.ixrerex.nv.view.fragment;

import androidx.fragment.app.Fragment;

public class NVScanFragment extends Fragment {
}
