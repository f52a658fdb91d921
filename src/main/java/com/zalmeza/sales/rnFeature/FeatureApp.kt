/*
 * Describes the feature apps the program can load, each made of a name, a type and a string map of
 * flags, and finds them by name or bundle path. getAllBundles builds a fresh list from fixed
 * entries on each call, and both finders scan it in order, returning the first match or null.
 * createFeatureMap stores flags as lowercase strings, and isMainFeature and requiresAuthentication
 * read them back, treating a missing map or key as false.
 */
package com.zalmeza.sales.rnFeature

import java.io.Serializable

data class FeatureApp(
        val appName: AppName,
        val type: AppType,
        var data: Map<String, String>? = null) : Serializable {

    fun isMainFeature(): Boolean {
        // Only the exact string "true" counts; null data or a missing key yields false.
        return data?.get(IS_MAIN_FEATURE)?.equals("true") ?: false
    }

    fun requiresAuthentication(): Boolean {
        return data?.get(REQUIRES_AUTHENTICATION)?.equals("true") ?: false
    }

    companion object {
        const val IS_MAIN_FEATURE = "IS_MAIN_FEATURE"
        const val REQUIRES_AUTHENTICATION = "REQUIRES_AUTHENTICATION"
        const val BUNDLE_PATH_KEY = "BUNDLE_PATH_KEY"
        const val URL_KEY = "URL_KEY"

        const val SALES_MOBILE_BUNDLE_PATH = "assets://rnApps/sales-mobile/sales-mobile.jsbundle"
        const val LOGIN_MOBILE_BUNDLE_PATH = "assets://rnApps/login-mobile/login-mobile.jsbundle"
        const val PAYMENTS_MOBILE_BUNDLE_PATH = "assets://rnApps/payments-mobile/payments-mobile.jsbundle"

        fun getAllBundles(): List<FeatureApp> {
            val allApps = mutableListOf<FeatureApp>()
            // Flags per entry: SALES_MOBILE is main and needs auth, LOGIN_MOBILE is neither,
            // PAYMENTS_MOBILE needs auth only. WAVE_MONEY and LOCAL_DEV carry no bundle path.
            allApps.add(FeatureApp(AppName.SALES_MOBILE, AppType.FEATURE_APP, createFeatureMap(true, true, SALES_MOBILE_BUNDLE_PATH)))
            allApps.add(FeatureApp(AppName.LOGIN_MOBILE, AppType.FEATURE_APP, createFeatureMap(false, false, LOGIN_MOBILE_BUNDLE_PATH)))
            allApps.add(FeatureApp(AppName.PAYMENTS_MOBILE, AppType.FEATURE_APP, createFeatureMap(false, true, PAYMENTS_MOBILE_BUNDLE_PATH)))
            allApps.add(FeatureApp(AppName.WAVE_MONEY, AppType.WEB_VIEW, createFeatureMap(true, true)))
            allApps.add(FeatureApp(AppName.LOCAL_DEV, AppType.LOCAL_PACKAGER, createFeatureMap(true, true)))
            return allApps
        }

        fun findbyAppName(name: AppName) : FeatureApp? {
            getAllBundles().forEach { app ->
                if (app.appName == name) return app
            }
            return null
        }

        fun findbyBundlePath(jsBundle: String) : FeatureApp? {
            getAllBundles().forEach { app ->
                if (app.type == AppType.FEATURE_APP && app.data!![BUNDLE_PATH_KEY].equals(jsBundle)) return app
            }
            return null
        }

        fun createFeatureMap(isMainFeature: Boolean, requiresAuth: Boolean, jsBundle: String? = null): Map<String, String> {
            val map = mutableMapOf<String, String>()
            // Lowercasing produces "true" or "false", which matches the comparisons in the flag
            // readers.
            map[IS_MAIN_FEATURE] = isMainFeature.toString().toLowerCase()
            map[REQUIRES_AUTHENTICATION] = requiresAuth.toString().toLowerCase()
            // The bundle path key is added only when a path is given, so entries without one have
            // no such key.
            if (jsBundle != null) map[BUNDLE_PATH_KEY] = jsBundle

            return map
        }
    }

    enum class AppName {
        SALES_MOBILE,
        LOGIN_MOBILE,
        PAYMENTS_MOBILE,
        WAVE_MONEY,
        LOCAL_DEV
    }

    enum class AppType {
        FEATURE_APP,
        WEB_VIEW,
        LOCAL_PACKAGER
    }
}
