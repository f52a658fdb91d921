/*
 * Fetches the application record through WaveAPI, caches it in a companion field shared by every
 * instance, and passes its form URLs to EnvironmentService. needsUpgrade reads that cache, so it
 * answers false until get() has succeeded. When a session starts, the service fetches the record
 * on the io scheduler and reports failures to Crashlytics. When the session ends, it clears the
 * cache.
 */
package com.zalmeza.sales.services.application

import android.content.Context
import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zalmeza.sales.api.WaveAPI
import com.zalmeza.sales.application.usersession.SessionManager
import com.zalmeza.sales.application.usersession.UserSessionComponent
import com.zalmeza.sales.services.environment.EnvironmentService

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import org.json.JSONObject

class ApplicationService @Inject constructor(
    private val waveAPI: WaveAPI
): SessionManager.UserSessionListener {

    companion object {
        val TAG: String = ApplicationService::class.java.name

        /**
         * Because this lives in the companion object, every instance reads and writes the same
         * cached record.
         */
        var application: Application? = null

        var currentVersion: String? = null

        var DEFAULT_MIN_VERSION = "3.0.0"
            private set

        /**
         * Drops any suffix from the first '-' and compares the dot-separated parts as integers.
         * For example, cur "3.1.0-beta" against min "3.2" gives [3,1,0] vs [3,2]: part 0 is equal,
         * then 1 < 2, so the result is true.
         */
        fun checkIsAppBehindMinVersion(curVersion: String, minVersion: String): Boolean {
            // if current version matches min version no need to upgrade
            val minVersionArray = minVersion.substringBefore('-').split(".").toTypedArray()
            val curVersionArray = curVersion.substringBefore('-').split(".").toTypedArray()

            if(curVersionArray.contentEquals(minVersionArray))
                return false

            // if there are not equal check Which one is higher
            curVersionArray.forEachIndexed { i, curVersionNumber ->
                // current version has more parts than min version and all shared parts are equal
                if (i >= minVersionArray.size) {
                    return false
                }
                try{
                    val curVersionNumberInt = Integer.parseInt(curVersionNumber)
                    val minVersionNumberInt = Integer.parseInt(minVersionArray[i])

                    // min is higher than current
                    if (curVersionNumberInt < minVersionNumberInt) {
                        return true
                    }

                    // min is lower than current don't force update
                    if (curVersionNumberInt > minVersionNumberInt) {
                        return false
                    }
                } catch (e: NumberFormatException) {
                    // A non-numeric part is skipped, and the comparison goes on with the next
                    // part.
                    Log.e(TAG, "String cannot be parsed to Int.")
                }

            }
            return false

        }
    }

    /**
     * Stores the record in the shared cache before emitting it. A null iavFormUrl is passed to the
     * environment as an empty string.
     */
    fun get(): Single<Application> {
        return waveAPI.getApplication()
            .flatMap { data ->
                application = data

                Single.just(data)
                    .doOnSuccess {
                        EnvironmentService.updateEnvironment(it.extraData.paymentFormUrl, it.extraData.iavFormUrl ?: "")
                    }
            }
    }

    /**
     * A missing body makes the mapper yield null, which RxJava 2 turns into an error.
     */
    fun getJSON(): Single<JSONObject> {
        return waveAPI.getApplicationJSON()
            .map { response ->
                response.body()?.let { body -> JSONObject(body.string()) }
            }
    }

    fun needsUpgrade(context: Context) : Boolean {
        if (application == null) return false

        // A missing forceUpdate flag counts as false, so the result is true only when the app is
        // behind and forceUpdate is set.
        val minVersion = application?.extraData?.minimumVersion ?:  DEFAULT_MIN_VERSION
        val canForceUpdate = application?.extraData?.forceUpdate ?: false

        currentVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName

        currentVersion?.let { curVersion ->
            return checkIsAppBehindMinVersion(curVersion, minVersion) && canForceUpdate
        }

        return false
    }

    fun clear() {
        application = null
    }

    // Listeners
    override fun onSessionStarted(component: UserSessionComponent) {
        get()
            .subscribeOn(Schedulers.io())
            .subscribe(
                {},
                { e ->
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            )
    }

    /**
     * After the cache is cleared, needsUpgrade returns false until the next fetch succeeds.
     */
    override fun onSessionEnded() {
        clear()
    }

}
