package com.zalmeza.sales.testing

import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.ReactContext
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy

/**
 * No JavaScript runs on the JVM: a JavaScript module the app calls (such as the device event
 * emitter) records each call in [calls] instead, as "Module.method" with its arguments.
 */
@Implements(ReactContext::class)
class ShadowReactContext {
    companion object {
        val calls = mutableListOf<Pair<String, List<Any?>>>()
    }

    @Implementation
    fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T =
        jsInterface.cast(Proxy.newProxyInstance(jsInterface.classLoader, arrayOf(jsInterface)) { _, method, args ->
            calls += "${jsInterface.simpleName}.${method.name}" to (args?.toList() ?: emptyList())
            null
        })
}
