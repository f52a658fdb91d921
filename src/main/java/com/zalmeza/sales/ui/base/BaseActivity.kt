/*
 * Base screen that wires shared services and routes fragment changes, connectivity changes, back
 * presses and permission results for the activities that extend it. onCreate calls the
 * injectDependencies hook, then creates the fragment manager wrapper, the permission service and
 * the disposable container, so none of these may be used before it runs. Fragment operations go
 * through SafeFragmentTransactionManager, its queued transactions are flushed in onPostResume, and
 * their subscriptions live in disposables until onDestroy. While the screen is started, a
 * connectivity receiver feeds isNetworkConnectedLiveData, whose observer warns the user when
 * connection is lost. Back presses reach registered listeners first and fall through to the
 * default only when none is registered.
 */
package com.zalmeza.sales.ui.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.google.android.material.snackbar.Snackbar
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.application.application.AppComponent
import com.zalmeza.sales.application.usersession.UserSessionComponent
import com.zalmeza.sales.rnNavigation.SafeFragmentTransaction
import com.zalmeza.sales.rnNavigation.SafeFragmentTransactionManager
import com.zalmeza.sales.services.permissions.PermissionService
import com.zalmeza.sales.ui.dialog.AlertDialogArgs
import com.zalmeza.sales.ui.dialog.AlertEvent
import com.zalmeza.sales.ui.dialog.WaveAlertDialog
import com.zalmeza.sales.ui.error.ErrorFragment
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

open class BaseActivity: AppCompatActivity(), DefaultHardwareBackBtnHandler {

    companion object {
        const val DEBOUNCE_CLICK_CONST = 5000L

        val TAG = BaseActivity::class.java.name
    }

    /**
     * Created in onCreate and disposed in onDestroy; reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var disposables: CompositeDisposable

    protected lateinit var permissionService: PermissionService

    private lateinit var safeFragmentManager: SafeFragmentTransactionManager

    /**
     * Set only by showAlert, to the event of the last dialog it actually showed.
     */
    var visibleDialog: AlertEvent? = null

    /**
     * Holds no duplicates because addBackButtonListener checks contains before adding.
     */
    private val backBtnListeners: MutableList<BackButtonListener> = mutableListOf()

    var isNetworkConnectedLiveData: MutableLiveData<Boolean> = MutableLiveData()

    var disableBackButton = false

    private var broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The extra is true when the device has no network; if it is missing the default false
            // is read, so the screen is treated as connected.
            val noConnectivity = intent.getBooleanExtra("noConnectivity", false)
            isNetworkConnectedLiveData.value = !noConnectivity
        }
    }

    /**
     * Runs inside onCreate before safeFragmentManager, permissionService and disposables are
     * assigned, so an override must not touch them.
     */
    open fun injectDependencies(
        appComponent: AppComponent,
        userSessionComponent: UserSessionComponent?
    ) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectDependencies(
            WaveApplication.get().appComponent,
            WaveApplication.get().userSessionComponent
        )
        safeFragmentManager = SafeFragmentTransactionManager(supportFragmentManager)
        permissionService = WaveApplication.get().appComponent.permissionService()
        disposables = CompositeDisposable()

        // From API 28 the status bar is made translucent and content is never laid out into a
        // display cutout.
        if (Build.VERSION.SDK_INT >= 28) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
        }

        // The observer is tied to this activity's lifecycle and reacts only to false; every false
        // emission shows a new error screen or toast, depending on the product flavour.
        isNetworkConnectedLiveData.observe(this, Observer<Boolean> { isConnected ->
            when (isConnected) {
                false -> when (WaveApplication.productFlavour) {
                    WaveApplication.ProductFlavourType.MONEY -> {
                        ErrorFragment().show(supportFragmentManager, ErrorFragment.TAG)
                    }
                    WaveApplication.ProductFlavourType.SALES -> {
                        showToast(getString(R.string.no_internet_connection))
                    }
                    else -> {}
                }
                true -> {}
            }
        })
    }

    override fun onPostResume() {
        super.onPostResume()

        // flush fragment transactions that were queued earlier
        safeFragmentManager.tryQueuedTransactions()
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and unregistered in onStop, so connectivity is tracked only while
        // the screen is started; the two calls must stay paired, since unregistering a receiver
        // that is not registered throws.
        registerReceiver(broadcastReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(broadcastReceiver)
    }

    override fun onDestroy() {
        // disposables also holds the fragment operation subscriptions, so disposing here cancels
        // any that are still pending.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        super.onDestroy()
    }

    fun getCompositeDisposable(): CompositeDisposable = this.disposables

    fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // currentView falls back to an unattached view when nothing has focus, so the call always
        // receives a view.
        imm.hideSoftInputFromWindow(currentView.windowToken, 0)
    }

    fun showAlert(args: AlertDialogArgs) {
        //showing dialog on the main UI-thread
        runOnUiThread {
            val alertDialog = WaveAlertDialog(this, args)
            // A dialog is shown only when isAlreadyVisible reports that this event is not on
            // screen, which keeps the same alert from stacking.
            if (!alertDialog.isAlreadyVisible(args.alertEvent)) {
                alertDialog.show()

                visibleDialog = args.alertEvent
            }
        }
    }

    fun showAlertError(errorMessage: String) {
        // For example, an input of "timeout" gives the unexpected-error text, a blank line, then
        // "timeout".
        val message = "${this.getString(R.string.error_kind_unexpected)}\n\n$errorMessage"
        showAlert(
            AlertDialogArgs(
                AlertEvent(
                    title = this.getString(R.string.attention_title),
                    message = message
                )
            )
        )
    }

    fun showSnackBar(message: String) {
        runOnUiThread {
            // Requires the current layout to contain container_main; Snackbar.make needs a view to
            // attach to.
            val container = findViewById<View>(R.id.container_main)
            Snackbar.make(container, message, Snackbar.LENGTH_LONG).show()
        }
    }

    fun showToast(message: String) {
        runOnUiThread {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }

    fun setToolbarTitle(title: String) {
        supportActionBar?.title = title
    }

    override fun onBackPressed() {
        // While disableBackButton is true, back presses are swallowed completely.
        if (!disableBackButton) {
            val isHandledByFragement = notifyBackButtonPressed()
            if (!isHandledByFragement) {
                super.onBackPressed()
            }
        }
    }

    /**
     * Called by React Native when its JavaScript side does not handle back; it goes straight to
     * the framework default, skipping disableBackButton and the listeners.
     */
    override fun invokeDefaultOnBackPressed() {
        super.onBackPressed()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The service returns true when it consumed the result; only unconsumed results reach the
        // superclass.
        if (!permissionService.onRequestPermissionsResult(
                this,
                requestCode,
                permissions,
                grantResults
            )
        ) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed to the permission service after the superclass has handled it.
        permissionService.onActivityResult(this, requestCode, resultCode, data)
    }

    val currentView: View
        get() {
            val view = this.currentFocus
            // fall back to a fresh view when nothing has focus
            return view ?: View(this)
        }

    val statusBarHeight: Int
        get() {
            // Looks up the platform status bar height resource; an identifier of 0 means it was
            // not found, and the height is then reported as 0.
            val resId = this.resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (resId > 0) this.resources.getDimensionPixelSize(resId) else 0
        }

    /**
     * Defaults to adding to the back stack, unlike replaceFragment and reloadFragment; failures
     * are logged and shown as a generic toast, and the subscription is kept in disposables so it
     * is cancelled on destroy.
     */
    fun addFragment(fragment: Fragment, fragmentTag: String, containerViewId: Int?, addToBackStack: Boolean = true) {
        safeFragmentManager
            .addFragment(fragment, addToBackStack, fragmentTag, containerViewId)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // onDone
            }, {
                Log.e(TAG, it.localizedMessage, it)
                showToast(getString(R.string.error_kind_unexpected))
            })
            .addTo(disposables)
    }

    fun replaceFragment(fragment: Fragment, fragmentTag: String, containerViewId: Int?, addToBackStack: Boolean = false) {
        safeFragmentManager
            .replaceFragment(fragment, addToBackStack, fragmentTag, containerViewId)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // onDone
            }, {
                Log.e(TAG, it.localizedMessage, it)
                showToast(getString(R.string.error_kind_unexpected))
            })
            .addTo(disposables)
    }

    fun reloadFragment(fragment: Fragment, fragmentTag: String, containerViewId: Int?, addToBackStack: Boolean = false) {
        safeFragmentManager
            .reloadFragment(fragment, addToBackStack, fragmentTag, containerViewId)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // onDone
            }, {
                Log.e(TAG, it.localizedMessage, it)
                showToast(getString(R.string.error_kind_unexpected))
            })
            .addTo(disposables)
    }

    fun removeFragment(fragment: Fragment) {
        safeFragmentManager
            .removeFragment(fragment)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // onDone
            }, {
                Log.e(TAG, it.localizedMessage, it)
                showToast(getString(R.string.error_kind_unexpected))
            })
            .addTo(disposables)
    }

    /**
     * Returns the Single without subscribing, so nothing is popped until the caller subscribes;
     * hasEmptyStack is not passed on.
     */
    fun popFragment(hasEmptyStack: Boolean = true): Single<SafeFragmentTransaction.TransactionResult> =
        safeFragmentManager.popFragment()

    fun addBackButtonListener(listener: BackButtonListener) {
        if (!backBtnListeners.contains(listener))
            backBtnListeners.add(listener)
    }

    fun removeBackButtonListener(listener: BackButtonListener) {
        if (backBtnListeners.contains(listener))
            backBtnListeners.remove(listener)
    }

    fun addBackStackListener(listener: SafeFragmentTransactionManager.BackStackListener) {
        safeFragmentManager.addListener(listener)
    }

    fun removeBackStackListener(listener: SafeFragmentTransactionManager.BackStackListener) {
        safeFragmentManager.removeListener(listener)
    }

    /**
     * Calls every registered listener and reports handled whenever at least one exists, whatever
     * the listeners do: two listeners give two calls and true, none gives false and the default
     * back behaviour.
     */
    protected fun notifyBackButtonPressed(): Boolean {
        var isHandledByFragement = false
        backBtnListeners.forEach {
            it.onBackButtonPressed()
            isHandledByFragement = true
        }
        return isHandledByFragement
    }

    /**
     * Implemented by screens that want back presses; while one is registered, the activity's
     * default back handling does not run.
     */
    interface BackButtonListener {
        fun onBackButtonPressed()
    }
}
