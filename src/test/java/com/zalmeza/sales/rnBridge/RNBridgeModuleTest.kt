/*
 * Covers two uses of RNBridgeModule. Listing and deleting JavaScript bundles sends updates to
 * JavaScript as device events, which ShadowReactContext records. Connecting to a packager swaps
 * the feature screen's main fragment.
 */
package com.zalmeza.sales.rnBridge

import android.os.Looper
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.zalmeza.sales.R
import com.zalmeza.sales.rnFeature.FeatureControllerActivity
import com.zalmeza.sales.testing.AppHarness
import com.zalmeza.sales.testing.RNModules
import com.zalmeza.sales.testing.ShadowReactContext
import com.zalmeza.sales.testing.TestPromise
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RNBridgeModuleTest {
    @Test
    fun theAppListReachesJavaScriptAndADeletedBundleLeavesIt() {
        AppHarness.prepare()
        val module = RNModules.get<RNBridgeModule>("RNBridgeModule")
        // A feature activity starts the service with the bundles found in the app's assets.
        RNBridgeService(listOf("assets://rnApps/sales-mobile/sales-mobile.jsbundle", "assets://rnApps/login-mobile/login-mobile.jsbundle"))
        // Reads the "name" field of each map in a bridge array.
        fun names(list: ReadableArray) = (0 until list.size()).map { list.getMap(it)!!.getString("name") }

        val apps = TestPromise().also { module.list(it) }.await().value as ReadableArray
        assertEquals(setOf("sales-mobile", "login-mobile"), names(apps).toSet())
        // A listed bundle reports its state as an ordinal of RNBRIDGESTATE; none has been loaded,
        // so it is UNLOADED.
        assertEquals(RNBRIDGESTATE.UNLOADED.ordinal, apps.getMap(0)!!.getInt("state"))

        // Cleared so that only the events of the two deletes are counted.
        ShadowReactContext.calls.clear()
        module.delete("sales-mobile")
        module.delete("no-such-bundle")
        // single() proves there is one event in all: deleting a known bundle emits the updated
        // list, and an unknown name emits nothing.
        val (event, args) = ShadowReactContext.calls.single()
        assertEquals("RCTDeviceEventEmitter.emit", event)
        assertEquals(RNBridgeModule.APPLIST_UPDATE_NOTIFICATION, args[0])
        // The payload's appBundles holds what is left after the delete.
        assertEquals(listOf("login-mobile"), names((args[1] as ReadableMap).getArray("appBundles")!!))
    }

    @Test
    fun connectingToAPackagerPutsAPackagerAppInPlaceOfTheFeature() {
        AppHarness.prepare()
        val screen = Robolectric.buildActivity(FeatureControllerActivity::class.java).setup()
        val activity = screen.get()
        // The context is resumed with the activity, so the module can reach the current feature
        // screen.
        val module = RNModules.get<RNBridgeModule>("RNBridgeModule", RNModules.context().apply { onHostResume(activity) })

        module.connectTo("localhost", 8081, TestPromise())
        // connectTo's work runs on the main looper, so the looper is idled before the fragment is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("packager", activity.supportFragmentManager.findFragmentById(R.id.container_main)?.tag)
        // Closed, so that its developer support hears no later test's broadcasts.
        screen.pause().stop().destroy()
    }
}
