/*
 * Runs a camera-based check scan screen. onCreate sets up the window, gets the service and checks
 * camera permission. If permission is already granted the scan fragment is shown at once;
 * otherwise it is requested, and a grant posts a delayed runnable that shows the fragment.
 * showCheckScanFragment subscribes to the service's progress relay and adds or removes
 * CheckDepositFragment for each event. Back press, denied permissions and CONFIRM_CANCEL events
 * all go through confirmCancel, whose action cancels the service and finishes.
 */
package com.zalmeza.sales.ui.checkDeposit

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.DisplayCutout
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.facebook.react.bridge.UiThreadUtil
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.services.checkDeposit.CheckDepositService
import com.zalmeza.sales.services.checkDeposit.CheckScanProgress
import com.zalmeza.sales.services.checkDeposit.interfaces.CheckDepositScanParams
import com.zalmeza.sales.services.permissions.PermissionRequestProgress
import com.zalmeza.sales.services.permissions.models.PermissionRequest
import com.zalmeza.sales.ui.base.BaseActivity
import com.zalmeza.sales.ui.dialog.AlertDialogArgs
import com.zalmeza.sales.ui.dialog.AlertDialogButton
import com.zalmeza.sales.ui.dialog.AlertEvent
import com.zalmeza.sales.ui.dialog.WaveAlertDialog

import io.reactivex.rxkotlin.addTo

class CheckDepositActivity : BaseActivity() {

	/**
	 * Assigned in onCreate before hasPermissions runs, so every later path sees it set.
	 */
	private lateinit var checkDepositService: CheckDepositService
	/**
	 * Holds the dialog currently on screen; either button clears it after dismissing.
	 */
	var dialog: WaveAlertDialog? = null
	private val handler = Handler(Looper.getMainLooper())
	/**
	 * A single instance is kept so removeCallbacks can cancel a pending delayed post of it.
	 */
	private val runnable = Runnable { showCheckScanFragment() }

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		initializeWindow()
		checkDepositService = WaveApplication.get().appComponent.checkDepositService()
		// A false result means a permission request is in flight, and the fragment is shown later
		// from permissionResultHandler.
		if (hasPermissions()) {
			showCheckScanFragment()
		}
	}

	private fun initializeWindow() {
		window.let {
			it.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
			val decorView = it.decorView
			decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
			if (CheckDepositService.FULLSCREEN_MODE) {
				it.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
			}
		}
		setContentView(R.layout.activity_check_deposit_framelayout)
	}

	private fun checkPermissions(): Array<String> {
		return permissionService.checkPermissions(this, arrayOf(Manifest.permission.CAMERA))
	}

	private fun hasPermissions(): Boolean {
		val permissions = checkPermissions()
		if (permissions.isNotEmpty()) {
			// Results are filtered on this request code and FINISHED status, so other requests
			// seen on the same stream are ignored.
			val permissionRequest = PermissionRequest(permissions, CHECK_DEPOSIT_PERMISSIONS_REQUEST_CODE, CheckDepositService.TAG)
			permissionService.requestPermissions(this, permissionRequest)
					.subscribe(
							{ permissionResult ->
								if (permissionResult.request.requestCode == permissionRequest.requestCode && permissionResult.status == PermissionRequestProgress.Status.FINISHED) {
									permissionResultHandler(permissionResult.request)
								}
							},
							{ err -> Log.e(TAG, err.localizedMessage) }
					).addTo(disposables)
			return false
		}
		return true
	}

	private fun permissionResultHandler(request: PermissionRequest) {
		if (!request.isAnyDenied) {
			// Shows the fragment 400 ms after the grant; onDestroy drops the post if the activity
			// ends first.
			handler.postDelayed(runnable, 400)
		} else {
			// Permissions denied, ask whether to leave
			confirmCancel()
		}
	}

	private fun showCheckScanFragment() {
		handler.removeCallbacks(runnable)
		checkDepositService.isAutoCaptureSupported()
		// Each call adds one more subscription to disposables, so this should run once per
		// activity.
		checkDepositService.progressRelay.subscribe(
				{ event ->
					val side = event.getNextScanSide()
					if (event.isStopped) {
						closeActivity()
					} else {
						// A FAILOVER event shows a toast and removes the fragment, then falls
						// through. Its status is not SCAN_SUCCESS, so a new fragment is added for
						// the same event.
						if (event.getScanStatus() == CheckScanProgress.ScanStatus.FAILOVER) {
							val messageText = resources.getString(R.string.falling_back_manual_mode)
							showToast(messageText)
							removeCheckScanFragment()
						}
						if (event.getScanStatus() == CheckScanProgress.ScanStatus.CONFIRM_CANCEL) {
							confirmCancel()
						} else if (event.getScanStatus() != CheckScanProgress.ScanStatus.SCAN_SUCCESS) {
							// For the back side the existing fragment is removed first, so the new
							// one replaces it rather than stacking. Front-side events only add.
							if (side?.checkSide == CheckScanProgress.CheckSide.BACK) {
								removeCheckScanFragment()
							}
							// Rewrites the service's current scan params into this activity's
							// intent before the new fragment is created.
							setIntentParams(intent, checkDepositService.scanParams)
							addFragment(CheckDepositFragment.newInstance(event), CheckDepositFragment.fragmentName, R.id.container_main, false)
						}
					}
				},
				{ err -> Log.e(TAG, err.localizedMessage) }
		).addTo(disposables)
	}

	private fun removeCheckScanFragment() {
		val frag = supportFragmentManager.findFragmentByTag(CheckDepositFragment.fragmentName)
		if (frag != null) {
			removeFragment(frag)
		}
	}

	private fun closeActivity() {
		removeCheckScanFragment()
		finish()
	}

	override fun onDestroy() {
		handler.removeCallbacks(runnable)
		checkDepositService.destroy()
		super.onDestroy()
	}

	override fun onBackPressed() {
		confirmCancel()
	}

	override fun onAttachedToWindow() {
		if (!CheckDepositService.FULLSCREEN_MODE) {
			// The decor view uses LAYOUT_FULLSCREEN, so the layout is pushed below the status bar
			// by its height.
			val layoutParams: FrameLayout.LayoutParams = findViewById<RelativeLayout>(R.id.check_deposit_main_layout).layoutParams as FrameLayout.LayoutParams
			layoutParams.topMargin = statusBarHeight
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				// On API 28 and above, a display cutout resets the margin to 0.
				val cutout: DisplayCutout? = window.decorView.rootWindowInsets.getDisplayCutout()
				if (cutout != null) {
					layoutParams.topMargin = 0
				}
			}
			findViewById<RelativeLayout>(R.id.check_deposit_main_layout).layoutParams = layoutParams
		}

	}

	/**
	 * Only the dialog's action button cancels the scan; the dismiss button just closes the dialog.
	 */
	protected fun confirmCancel() {
		val red = ContextCompat.getColor(this, R.color.global_color_text_danger)

		showConfirmDialog(
				getString(R.string.are_you_sure_exit),
				getString(R.string.images_scanned_discarded),
				getString(R.string.discard_and_exit),
				red,
				getString(R.string.cancel_title),
				{ checkDepositService.cancel(); closeActivity() }
		)
	}

	companion object {
		val TAG = CheckDepositActivity::class.java.name
        /**
         * Compared against the result's request code in hasPermissions.
         */
        val CHECK_DEPOSIT_PERMISSIONS_REQUEST_CODE = 9604
        fun newIntent(context: Context, scanParams: CheckDepositScanParams) =
                Intent(context, CheckDepositActivity::class.java).apply { setIntentParams(this, scanParams) }

        private fun setIntentParams(intent: Intent, params: CheckDepositScanParams) {
            // Stores the params as JSON under a fixed extra key; used by newIntent and before each
            // fragment is added.
            intent.putExtra("misnap.miteksystems.com.JobSettings", params.toJsonString())
        }
	}

	protected fun showConfirmDialog(
			title: String,
			message: String,
			actionButtonText: String,
			actionButtonTextColorId: Int,
			dismissButtonText: String,
			actionFunction: (() -> Unit)? = null,
			dismissFunction: (() -> Unit)? = null
	) {
		// Builds and shows the dialog on the UI thread whichever thread calls this.
		UiThreadUtil.runOnUiThread(
				{
					val screenParams =
							AlertEvent(
									title, message
							)
					val actionBtn =
							AlertDialogButton(
									actionButtonText,
									{
										// The caller's action runs before the dialog is dismissed
										// and the field cleared.
										actionFunction?.invoke()
										dialog?.dismiss()
										dialog = null
									},
									actionButtonTextColorId
							)
					val dismissBtn =
							AlertDialogButton(
									dismissButtonText,
									{
										dismissFunction?.invoke()
										dialog?.dismiss()
										dialog = null
									}
							)
					dialog = WaveAlertDialog(
							this,
							AlertDialogArgs(
									screenParams,
									actionBtn,
									dismissBtn
							)
					)
					dialog?.show()
				}
		)
	}
}
