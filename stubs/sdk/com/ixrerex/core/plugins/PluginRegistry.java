// Stand-in for the ixrerex SDK's com.ixrerex.core.plugins.PluginRegistry (served by no registry): a
// plugin is there when its classes are in the app.
package com.ixrerex.core.plugins;

import com.ixrerex.core.util.ReflectionUtil;

import java.util.ArrayList;

public final class PluginRegistry {

    public enum PluginMode {
        AUTH("com.ixrerex.auth.AuthenticationSDK", "com.facetec.zoom.sdk.ZoomSDK");

        private final String[] classNames;

        PluginMode(String... classNames) {
            this.classNames = classNames;
        }
    }

    private PluginRegistry() {
    }

    public static boolean hasPlugin(PluginMode mode) {
        for (String className : mode.classNames) {
            if (!ReflectionUtil.hasClass(className)) {
                return false;
            }
        }
        return true;
    }

    public static ArrayList<String> getAvailablePlugins() {
        ArrayList<String> plugins = new ArrayList<>();
        for (PluginMode mode : PluginMode.values()) {
            if (hasPlugin(mode)) {
                plugins.add(mode.classNames[0]);
            }
        }
        return plugins;
    }
}
