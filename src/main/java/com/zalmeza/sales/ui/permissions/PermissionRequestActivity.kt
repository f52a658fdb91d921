/*
 * Shows one permission request, identified by a request code, on screen. The code is read from the
 * launch intent and passed to a PermissionRequestFragment added into the container. The activity
 * closes itself when the permission service's relay emits a FINISHED progress. Back presses cancel
 * the request through the service instead of finishing the activity directly.
 */
package com.zalmeza.sales.ui.permissions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.zalmeza.sales.R
import com.zalmeza.sales.services.permissions.PermissionRequestProgress
import com.zalmeza.sales.ui.base.BaseActivity
import io.reactivex.rxkotlin.addTo

class PermissionRequestActivity : BaseActivity() {

    companion object {
        private const val REQUEST_CODE_EXTRA = "REQUEST_CODE_EXTRA"

        val TAG: String = PermissionRequestActivity::class.java.name

        /**
         * The request code is required: onCreate throws if the intent lacks it.
         */
        fun newIntent(context: Context, requestCode: Int): Intent {
            val intent = Intent(context, PermissionRequestActivity::class.java)
            intent.putExtra(REQUEST_CODE_EXTRA, requestCode)

            return intent
        }
    }

    private var requestCode: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_permission_reqeust_framelayout)

        // Read before the fragment is added, so the fragment, setResult and cancelRequest all use
        // the same code.
        this.requestCode = getRequestCode()

        this.addFragment(
            PermissionRequestFragment.newInstance(requestCode),
            PermissionRequestFragment.fragmentName,
            R.id.container_main,
            true
        )

        // Any FINISHED progress closes the screen, and its request code is not compared. An error
        // is only logged, and it ends the subscription.
        permissionService.permissionRelay
            .subscribe({ progress ->
                if (progress.status == PermissionRequestProgress.Status.FINISHED) {
                    closeActivity()
                }
            }, { e ->
                Log.e(TAG, e.localizedMessage)
            })
            .addTo(disposables)
    }

    private fun getRequestCode(): Int {
        if (intent.hasExtra(REQUEST_CODE_EXTRA)) {
            // The -1 default applies only when the extra exists but is not an int.
            return intent.getIntExtra(REQUEST_CODE_EXTRA, -1)
        } else {
            throw IllegalStateException("Activity intent extra must contain a request code.")
        }
    }

    private fun closeActivity() {
        // The request code itself is the result code, not RESULT_OK.
        setResult(this.requestCode)
        finish()
    }

    /**
     * super is not called, so back does not finish the activity. Closing happens only through the
     * relay subscription.
     */
    override fun onBackPressed() {
        permissionService.cancelRequest(this.requestCode)
    }
}
