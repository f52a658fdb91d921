package com.zalmeza.sales.testing

import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.facebook.soloader.SoLoader
import com.zalmeza.backend.BackendServer
import com.zalmeza.sales.services.environment.EnvironmentSettings
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.net.URI

/**
 * The host's part of a run on the JVM: React Native's native libraries are not loaded, and the
 * backend stand-in listens where the app's DEV environment setting points (sales.dev.url, which
 * the build sets to a free port); the manifest's content providers are created, as Android does
 * at start.
 */
object AppHarness {
    val backend: BackendServer by lazy {
        val url = System.getProperty(EnvironmentSettings.DEV_URL_PROPERTY, EnvironmentSettings.DEV_URL_DEFAULT)!!
        BackendServer().start(URI(url).port)
    }

    fun prepare(): BackendServer {
        SoLoader.setInTestMode()
        freshProcess()
        installProviders()
        return backend
    }

    /**
     * Each test starts the app's process afresh, as a device would: the library singletons that
     * outlive a Robolectric test drop what earlier tests' screens registered with them.
     */
    private fun freshProcess() {
        val broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
        listOf("mReceivers", "mActions", "mPendingBroadcasts").forEach { name ->
            val field = LocalBroadcastManager::class.java.getDeclaredField(name).apply { isAccessible = true }
            when (val value = field.get(broadcasts)) {
                is MutableMap<*, *> -> value.clear()
                is MutableList<*> -> value.clear()
            }
        }
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    /** Android creates the manifest's content providers (Firebase's init among them) at start. */
    private fun installProviders() {
        val app = RuntimeEnvironment.getApplication()
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        info.providers?.forEach { provider ->
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<ContentProvider>).create(provider)
        }
    }
}
