package com.zalmeza.sales.testing

import com.facebook.soloader.SoLoader
import com.zalmeza.backend.BackendServer
import com.zalmeza.sales.services.environment.EnvironmentSettings
import java.net.URI

/**
 * The host's part of a run on the JVM: React Native's native libraries are not loaded, and the
 * backend stand-in listens where the app's DEV environment setting points (sales.dev.url, which
 * the build sets to a free port).
 */
object AppHarness {
    val backend: BackendServer by lazy {
        val url = System.getProperty(EnvironmentSettings.DEV_URL_PROPERTY, EnvironmentSettings.DEV_URL_DEFAULT)!!
        BackendServer().start(URI(url).port)
    }

    fun prepare(): BackendServer {
        SoLoader.setInTestMode()
        return backend
    }
}
