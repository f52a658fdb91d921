/*
 * Gives tests the native modules the JavaScript side calls, and a promise to call them with. get
 * builds an RNAppHost, walks its React packages and returns the first module of the given name. A
 * test hands a TestPromise to a module method, calls await() to pump the main looper until the
 * module settles it, then reads value or the reject fields.
 */
package com.zalmeza.sales.testing

import android.os.Looper
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.TurboReactPackage
import com.zalmeza.sales.rnFeature.RNAppHost
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Native modules as the JavaScript side reaches them: from the packages RNAppHost registers. */
object RNModules {
    /**
     * Each call makes a new context, so a test that needs a resumed host builds one itself and
     * passes it to get.
     */
    fun context() = ReactApplicationContext(RuntimeEnvironment.getApplication())

    /**
     * Plain packages build all their modules and the result is filtered by name, while a
     * TurboReactPackage builds only the module its info provider lists under that name. first
     * throws when no package has the name.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : NativeModule> get(name: String, context: ReactApplicationContext = context()): T =
        RNAppHost(RuntimeEnvironment.getApplication(), null, false).reactInstanceManager.packages
            .flatMap { pkg ->
                if (pkg !is TurboReactPackage) pkg.createNativeModules(context)
                else if (pkg.reactModuleInfoProvider.reactModuleInfos.containsKey(name)) listOf(pkg.getModule(name, context))
                else emptyList()
            }
            .first { it.name == name } as T
}

/** A Promise as the bridge hands one to a @ReactMethod; await() runs the main looper until it settles. */
class TestPromise : Promise {
    /**
     * Written by whichever thread settles the promise and read in await's loop, so it is volatile
     * for the write to be seen.
     */
    @Volatile var settled = false
    var value: Any? = null
    var code: String? = null
    var message: String? = null
    var error: Throwable? = null
    var userInfo: WritableMap? = null

    /**
     * Each pass idles the main looper and then sleeps 5 ms, giving background work time to post
     * back; the default of 30 puts the deadline 30,000 ms ahead.
     */
    fun await(seconds: Long = 30): TestPromise {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!settled && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue("the promise was not settled", settled)
        return this
    }

    /**
     * A rejection that carries only userInfo, with code, message and error all null, counts as
     * settled but not rejected.
     */
    val rejected get() = settled && (code != null || message != null || error != null)

    /**
     * The result is stored before settled is set, so a reader that sees settled also sees the
     * value.
     */
    override fun resolve(value: Any?) { this.value = value; settled = true }
    /**
     * Every reject overload ends in fail; those given a Throwable and no message take the
     * Throwable's message.
     */
    override fun reject(code: String?, message: String?) = fail(code, message, null)
    override fun reject(code: String?, throwable: Throwable?) = fail(code, throwable?.message, throwable)
    override fun reject(code: String?, message: String?, throwable: Throwable?) = fail(code, message, throwable)
    override fun reject(throwable: Throwable?) = fail(null, throwable?.message, throwable)
    override fun reject(throwable: Throwable?, userInfo: WritableMap?) = fail(null, throwable?.message, throwable, userInfo)
    override fun reject(code: String?, userInfo: WritableMap) = fail(code, null, null, userInfo)
    override fun reject(code: String?, throwable: Throwable?, userInfo: WritableMap?) = fail(code, throwable?.message, throwable, userInfo)
    override fun reject(code: String?, message: String?, userInfo: WritableMap) = fail(code, message, null, userInfo)
    override fun reject(code: String?, message: String?, throwable: Throwable?, userInfo: WritableMap?) = fail(code, message, throwable, userInfo)
    @Deprecated("as in Promise") override fun reject(message: String?) = fail(null, message, null)

    private fun fail(code: String?, message: String?, throwable: Throwable?, userInfo: WritableMap? = null) {
        this.code = code; this.message = message; this.error = throwable; this.userInfo = userInfo
        settled = true
    }
}
