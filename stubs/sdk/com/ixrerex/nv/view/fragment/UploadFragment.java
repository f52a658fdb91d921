// Stand-in for the identity-verification SDK's upload screen,
// com.ixrerex.nv.view.fragment.UploadFragment (the SDK is served by no registry). The face step
// moves on to it once a scan is complete; no upload service is behind it, so it is a plain
// fragment with no view.
package com.ixrerex.nv.view.fragment;

import androidx.fragment.app.Fragment;

public class UploadFragment extends Fragment {
}
