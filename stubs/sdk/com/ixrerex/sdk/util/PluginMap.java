// Stand-in for the ixrerex SDK's com.ixrerex.sdk.util.PluginMap (served by no registry): the plugins'
// names as one comma-separated value.
package com.ixrerex.sdk.util;

import android.text.TextUtils;

import java.util.ArrayList;

public class PluginMap {

    public String encodeAttributes(ArrayList<String> plugins) {
        return TextUtils.join(",", plugins);
    }
}
