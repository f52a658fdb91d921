package com.zalmeza.sales.testing

import com.facebook.react.ReactInstanceManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** React Native's JavaScript runtime can't load on a JVM: no React context is created. */
@Implements(ReactInstanceManager::class)
class ShadowReactInstanceManager {
    @Implementation
    fun createReactContextInBackground() {
    }
}
