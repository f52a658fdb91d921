/*
 * Android Application entry point. onCreate stores the static context, sets the environment and
 * library defaults, builds the Dagger AppComponent, migrates stored tokens and restores any saved
 * session. login builds a per-user session component and registers listeners with SessionManager,
 * and logout signs out and unregisters the session's own listeners. Most companion helpers depend
 * on context, which exists only after onCreate has run.
 */
package com.zalmeza.sales.application

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.os.Process
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ProcessLifecycleOwner

import com.zalmeza.sales.BuildConfig
import com.zalmeza.sales.application.application.AppComponent
import com.zalmeza.sales.application.application.AppModule
import com.zalmeza.sales.application.application.DaggerAppComponent
import com.zalmeza.sales.application.usersession.SessionManager
import com.zalmeza.sales.application.usersession.UserSessionComponent
import com.zalmeza.sales.application.usersession.UserSessionModule
import com.zalmeza.sales.data.SessionMapDataManager
import com.zalmeza.sales.services.amplitude.AmplitudeServiceImpl
import com.zalmeza.sales.services.auth.TokenMigrationService
import com.zalmeza.sales.services.auth.model.UserAuthInfo
import com.zalmeza.sales.services.environment.EnvironmentService
import com.zalmeza.sales.services.firebase.MessagingService
import com.zalmeza.sales.ui.widget.databinding.DataBindingComponentImpl

import io.branch.referral.Branch
import io.reactivex.schedulers.Schedulers

import kotlin.system.exitProcess

open class WaveApplication : Application() {

  /**
   * Assigned in onCreate before autoLogin runs. Reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var appComponent: AppComponent

  /**
   * Read from sessionManager on every access, and null while no one is logged in.
   */
  val userSessionComponent: UserSessionComponent?
    get() = sessionManager.sessionComponent

  var sessionManager: SessionManager = SessionManager()

  companion object {

    private const val DEBUG = "debug"
    val TAG: String = WaveApplication::class.java.simpleName

    val apiLevel: Int = Build.VERSION.SDK_INT

    // The cast works because onCreate stores this instance in context. A call before that fails on
    // the lateinit property.
    fun get(): WaveApplication {
      return context as WaveApplication
    }

    // Any flavor other than "sales" or "money" falls back to SALES.
    val productFlavour: ProductFlavourType
      get() = when (BuildConfig.FLAVOR) {
        ProductFlavourType.SALES.value -> ProductFlavourType.SALES
        ProductFlavourType.MONEY.value -> ProductFlavourType.MONEY
        else -> ProductFlavourType.SALES
      }

    fun isDebugBuild(): Boolean {
      return BuildConfig.BUILD_TYPE.equals(DEBUG, true)
    }

    fun isExternalRelease(): Boolean {
      // True only for exactly one hyphen. "2.1.0-beta" gives 2 segments and true, "2.1.0" gives 1
      // and "2.1.0-rc-1" gives 3, both false.
      val versionNameSegments = BuildConfig.VERSION_NAME.split("-")
      return versionNameSegments.size == 2
    }

    lateinit var context: Context

    fun isOnline(): Boolean {
      val connMgr =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
      val networkInfo = connMgr.activeNetworkInfo
      // False when there is no active network at all.
      return networkInfo != null && networkInfo.isConnected
    }

    fun reloadApp(activity: AppCompatActivity, nextIntent: Intent) {
      activity.startActivity(nextIntent)
      // The next activity is started first, then this activity and those below it with the same
      // affinity finish.
      activity.finishAffinity()
    }

    fun getString(resourceId: Int): String {
      return context.resources.getString(resourceId)
    }
  }

  enum class ProductFlavourType(val value: String) {
    SALES("sales"),
    MONEY("money")
  }

  override fun onCreate() {
    super.onCreate()
    // Set first, so get() and the companion helpers work for the rest of startup.
    context = this

    setDefaultEnvironment()

    DataBindingUtil.setDefaultComponent(DataBindingComponentImpl())
    Branch.enableLogging()
    Branch.getAutoInstance(context)


    // Initialize Dagger
    appComponent = DaggerAppComponent.builder()
      .appModule(AppModule(this))
      .build()

    // Needs appComponent, so it must follow the Dagger build.
    ProcessLifecycleOwner.get().lifecycle.addObserver(
      appComponent.waveLifeCycleObserver()
    )
    // Runs before autoLogin reads the current session.
    TokenMigrationService(baseContext).migrateFromLegacy()
    appComponent.amplitudeService().launch()

    autoLogin()
  }

  private fun autoLogin() {
    // Does nothing when no stored session exists.
    appComponent.securityService().getCurrentSessionUserInfo()?.let {
      // The session component is created before the refresh, so updateToken finds a session when
      // the result arrives.
      login(it)
      appComponent.authServiceManager().authService.refreshAccessToken()
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.computation())
        .subscribe({
          if (it != null) {
            updateToken(it)
          }
        }, {
          // Only logged. The session keeps its previous token.
          Log.d(TAG, "token refresh on launch failed")
        })
    }
  }

  val isUserLoggedIn: Boolean
    get() = sessionManager.isUserLoggedIn

  fun login(userAuthInfo: UserAuthInfo) {
    val userSessionModule = UserSessionModule(userAuthInfo)
    val sessionComponent = appComponent.createUserSessionComponent(userSessionModule)

    // Each login builds a new session component. The casts below throw if the component supplies
    // other implementations.
    sessionManager.addListener(sessionComponent.applicationService())
    sessionManager.addListener(sessionComponent.userService())
    sessionManager.addListener(sessionComponent.pushService())
    sessionManager.addListener(
      appComponent.amplitudeService() as AmplitudeServiceImpl
    )
    sessionManager.addListener(appComponent.sessionDataManager() as SessionMapDataManager)

    sessionManager.setSession(sessionComponent)

    appComponent.dalsaLioService().initDalsaLio(this)

    // Set up notification channel
    MessagingService.setUpNotificationChannel(context)
  }

  private fun updateToken(updatedAuthInfo: UserAuthInfo) {
    // A no-op when no session exists. The interceptor receives the new token before the business
    // sync starts.
    userSessionComponent?.let {
      it.tokenInterceptor().updateToken(updatedAuthInfo.accessToken)
      it.businessService().sync()
    }
  }

  fun logout() {
    // The session is read before clearSession. It is null when there is no session.
    val sessionComponent = userSessionComponent
    // signOut receives null when no session exists.
    appComponent.authServiceManager().authService.signOut(sessionComponent?.graphQLService())

    sessionManager.clearSession()
    // The ended session's own services stop listening; the app-wide listeners stay.
    sessionComponent?.let {
      sessionManager.removeListener(it.applicationService())
      sessionManager.removeListener(it.userService())
      sessionManager.removeListener(it.pushService())
    }
  }

  private fun setDefaultEnvironment() {
    // Only debug builds change the environment. Other builds keep EnvironmentService's own
    // default.
    if (isDebugBuild()) {
      EnvironmentService.setDefaultEnvironment(EnvironmentService.Companion.EnvironmentType.PRODUCTION)
    }
  }

  fun killApp() {
    Process.killProcess(Process.myPid())
    // Follows killProcess, so the process exits even if the kill does not take effect immediately.
    exitProcess(0)
  }
}
