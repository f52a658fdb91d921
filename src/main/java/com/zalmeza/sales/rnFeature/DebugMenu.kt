/*
 * Adds a draggable banner showing the current environment to a FeatureBaseActivity in non-external
 * builds, and opens a debug dialog when the banner is tapped. The banner's position is read from
 * shared preferences on creation and written back after every release, so it reappears where it
 * was last dropped. Touch handling works in three steps: it records the grab offset on press,
 * moves the view on each move event, and on release tells a tap from a drag by comparing finger
 * travel with an 8-pixel threshold. The dialog's items depend on login state and lead to
 * environment switching, business switching, document and check-deposit scans, the ATM locator or
 * logout. Scan subscriptions are added to the activity's composite disposable.
 */
package com.zalmeza.sales.rnFeature

import android.util.Log
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.reefGQL.type.ScanRequestSource
import com.zalmeza.sales.services.checkDeposit.data.CheckDepositConstants
import com.zalmeza.sales.services.checkDeposit.data.CheckDepositScanParamsImpl
import com.zalmeza.sales.services.documents.DocumentVerifyProgress
import com.zalmeza.sales.services.environment.EnvironmentService
import com.zalmeza.sales.ui.atmLocator.ATMLocatorActivity
import com.zalmeza.sales.ui.businessSwitcher.BusinessSwitcherActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlin.math.abs

/**
 * Tag for the error logs written by the two scan error callbacks.
 */
private const val TAG = "DebugMenu"

/**
 * Preference keys for the banner position; addDebugBanner reads them and saveCoordinates writes
 * them, so both must use the same keys.
 */
private const val KEY_DEBUG_MENU_COORDINATE_X = "KEY_DEBUG_MENU_COORDINATE_X"
private const val KEY_DEBUG_MENU_COORDINATE_Y = "KEY_DEBUG_MENU_COORDINATE_Y"

private var disposible: Disposable? = null

/**
 * Drag state kept at top level and shared by every banner: ACTION_DOWN sets it, and ACTION_MOVE
 * and ACTION_UP read it, so only one drag is tracked at a time.
 */
var dX: Float = 0f
var dY: Float = 0f
var oldRawX: Float = 0f
var oldRawY: Float = 0f

fun FeatureBaseActivity.addDebugBanner() {
    // External release builds return here before any view or listener is created.
    if (WaveApplication.isExternalRelease()) return

    val text = AppCompatTextView(ContextThemeWrapper(this, R.style.DebugBanner))
    text.text = "\uD83C\uDF0A ${EnvironmentService.currentEnvironment.value}"

    // Width wraps the text, while height comes from a fixed dimension.
    val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, resources.getDimensionPixelSize(R.dimen.debug_menu_height))
    text.setPadding(resources.getDimensionPixelSize(R.dimen.horizontal_margin), 0, resources.getDimensionPixelSize(R.dimen.horizontal_margin), 0)
    text.layoutParams = params

    // The defaults of 250 and 100 apply until a position has been saved; the values are view x/y
    // in pixels within the parent layout.
    val xCordinate = WaveApplication.get().appComponent.sharedPreferences().getFloat(KEY_DEBUG_MENU_COORDINATE_X, 250f)
    val yCordinate = WaveApplication.get().appComponent.sharedPreferences().getFloat(KEY_DEBUG_MENU_COORDINATE_Y, 100f)
    text.x = xCordinate
    text.y = yCordinate

    text.setOnTouchListener(object : View.OnTouchListener {

        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            // Returning false leaves the event unconsumed.
            if (view == null || event == null) return false

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The offset keeps the grab point under the finger: a view at x=250 pressed at
                    // rawX=300 gives dX=-50, so moving the finger to rawX=400 places the view at
                    // 350.
                    dX = view.x - event.rawX
                    dY = view.y - event.rawY
                    oldRawX = event.rawX
                    oldRawY = event.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    // A zero duration makes the view jump to the finger immediately instead of
                    // animating.
                    view.animate()
                            .x(event.rawX + dX)
                            .y(event.rawY + dY)
                            .setDuration(0)
                            .start()
                }
                MotionEvent.ACTION_UP -> {
                    // These locals measure total finger travel since the press, for example a
                    // press at rawX=300 released at 305 gives 5, which is under SLOP and so counts
                    // as a tap.
                    val dX = event.rawX - oldRawX
                    val dY = event.rawY - oldRawY

                    val SLOP = 8

                    // A release close to the press point counts as a tap rather than a drag
                    if (abs(dX) < SLOP && abs(dY) < SLOP) this@addDebugBanner.showDebugMenu()

                    // The position is saved after every release, taps included.
                    this@addDebugBanner.saveCoordinates(view.x, view.y)
                }
                else -> return false
            }
            // Returning true for ACTION_DOWN keeps the following move and release events coming to
            // this listener.
            return true
        }
    })

    // The activity's layout must contain main_relative_layout for the banner to be attached.
    val layout = findViewById<RelativeLayout>(R.id.main_relative_layout)
    layout.addView(text)
}

private fun FeatureBaseActivity.saveCoordinates(x: Float, y: Float) {
    // apply queues the write instead of blocking the touch thread.
    val editor = WaveApplication.get().appComponent.sharedPreferences().edit()
    editor.putFloat(KEY_DEBUG_MENU_COORDINATE_X, x)
    editor.putFloat(KEY_DEBUG_MENU_COORDINATE_Y, y)
    editor.apply()
}

fun FeatureBaseActivity.showDebugMenu() {
    val alertDialog = AlertDialog.Builder(this).apply {
        setTitle("Debug Menu")
        // Each branch uses its own option list, and the indices in its when must follow that
        // array's order.
        if (!securityService.isUserLoggedIn()) {
            val options = arrayOf("Switch Env. (selected: ${EnvironmentService.currentEnvironment.value})", "Logout")
            setItems(options) { dialog, which ->
                when (which) {
                    0 -> showEnvSwitchMenu()
                    1 -> WaveApplication.get().logout()
                }
            }
        } else {
            val options = arrayOf(
                "Switch Env. (selected: ${EnvironmentService.currentEnvironment.value})",
                "Switch Business",
                "Document Verification",
                "Check Deposit",
                "ATM Locator",
                "Logout")

            setItems(options) { dialog, which ->
                when (which) {
                    0 -> showEnvSwitchMenu()
                    1 -> showBusinessSwitcher()
                    2 -> {
                        // Defaults apply to non-MONEY flavours; the MONEY flavour switches to USA,
                        // MONEY_MOBILE and no backup.
                        var countryCode = "CAN"
                        var source = ScanRequestSource.PAYMENTS_MOBILE
                        var supportsBackup = true

                        if (WaveApplication.productFlavour == WaveApplication.ProductFlavourType.MONEY) {
                            countryCode = "USA"
                            source = ScanRequestSource.MONEY_MOBILE
                            supportsBackup = false
                        }

                        // If there is no user session component, the safe calls leave disposable
                        // null and no scan starts. Work runs on the io scheduler, and results come
                        // back on the main thread so the snackbars can be shown.
                        val disposable = WaveApplication.get().userSessionComponent?.documentVerifyService()
                                ?.startService(this@showDebugMenu, countryCode, source, supportsBackup,"")
                                ?.subscribeOn(Schedulers.io())
                                ?.observeOn(AndroidSchedulers.mainThread())
                                ?.subscribe(Consumer { progress ->
                                    if (progress.scanStatus == DocumentVerifyProgress.ScanStatus.UPLOAD_SUCCESSFUL) {
                                        showSnackBar("Document scan was successful.")
                                    } else {
                                        showSnackBar("Failure: ${progress.progresssMessage}")
                                    }
                                }, Consumer { e ->
                                    Log.e(TAG, e.localizedMessage)
                                    showSnackBar("Error occured during scan.")
                                })

                        // Adds the subscription to the activity's composite disposable along with
                        // its other subscriptions.
                        disposable?.addTo(getCompositeDisposable())
                    }
                    3 -> {
                        // No schedulers are set here, so the callbacks run on whatever thread the
                        // scan stream emits on. Only progress that reports isStopped produces a
                        // snackbar.
                        val disposable = WaveApplication.get().appComponent.checkDepositService()
                                .startScan(CheckDepositScanParamsImpl(CheckDepositConstants.CaptureModeType.AUTO_CAPTURE, CheckDepositConstants.TorchModeType.TORCH_OFF, CheckDepositConstants.GeoRegion.USA), this@showDebugMenu)
                                .subscribe(Consumer { progress ->
                                    if (progress.isStopped) showSnackBar("${progress.getScanStatus().name}: ${progress.progresssMessage}")
                                }, Consumer { e ->
                                    Log.e(TAG, e.localizedMessage)
                                    showSnackBar("Error occured during scan.")
                                })

                        disposable.addTo(getCompositeDisposable())
                    }
                    4 -> startActivity(ATMLocatorActivity.newIntent(this@showDebugMenu))
                    5 -> WaveApplication.get().logout()
                }
            }
        }
    }
    alertDialog.show()
}

fun FeatureBaseActivity.showEnvSwitchMenu() {
    // The option labels are the environment keys, and fromString turns the chosen label back into
    // a type; a null result is ignored.
    val options = EnvironmentService.Companion.EnvironmentType.keys()
    val alert = AlertDialog.Builder(this).apply {
        setTitle("Switch Environment")
        setItems(options) { dialog, which ->
            EnvironmentService.Companion.EnvironmentType.fromString(options[which])?.let {
                showExitConfirmation(it)
            }
        }
    }
    alert.show()
}

/**
 * The environment changes only when OK is pressed, and dismissing the dialog leaves it unchanged.
 * It is set before logout and killApp, so the new value is in place before the process ends.
 */
fun FeatureBaseActivity.showExitConfirmation(newEnv: EnvironmentService.Companion.EnvironmentType) {
    AlertDialog.Builder(this)
            .setTitle("Switching environment...")
            .setMessage("App will now exit, please restart to apply changes")
            .setPositiveButton("OK") { _, _ ->
                EnvironmentService.currentEnvironment = newEnv
                WaveApplication.get().logout()
                WaveApplication.get().killApp()
            }
            .setCancelable(true)
            .show()
}

fun FeatureBaseActivity.showBusinessSwitcher() {
    // Shows a toast, without opening the switcher, when the user is signed out or on the MONEY
    // flavour.
    if (!WaveApplication.get().isUserLoggedIn) showToast(resources.getString(R.string.not_signed_in))
    else if (WaveApplication.productFlavour == WaveApplication.ProductFlavourType.MONEY)
        showToast(resources.getString(R.string.not_supported))
    else BusinessSwitcherActivity.show(this)
}

fun FeatureBaseActivity.logUserOut() {
    // Signed-out users get a toast instead of a logout call.
    if (!WaveApplication.get().isUserLoggedIn) showToast(resources.getString(R.string.not_signed_in))
    else WaveApplication.get().logout()
}
