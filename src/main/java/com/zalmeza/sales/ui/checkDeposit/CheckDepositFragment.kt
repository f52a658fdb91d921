/*
 * Hosts the MiSnap camera capture for a check deposit and lays the scan overlay over it. The
 * deposit service is fetched from the application component at construction. On view creation the
 * root is painted black and an analytics event, built from the service's scan parameters, is
 * tracked. After the activity exists, the overlay is added to the main container, and onDestroy
 * removes it.
 */
package com.zalmeza.sales.ui.checkDeposit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.miteksystems.misnap.camera.CameraManager
import com.miteksystems.misnapcontroller.MiSnapFragment
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.checkDeposit.ui.overlay.CameraOverlayFragment
import com.zalmeza.sales.services.checkDeposit.CheckDepositService
import com.zalmeza.sales.services.checkDeposit.CheckScanProgress
import com.zalmeza.sales.ui.base.BaseActivity

class CheckDepositFragment : MiSnapFragment() {

    private var progress: CheckScanProgress? = null
    private var fragment: Fragment? = null
    private var checkDepositService: CheckDepositService

    init {
        // Runs at construction, so the application component must be ready before any instance is
        // made.
        checkDepositService = WaveApplication.get().appComponent.checkDepositService()
    }

    companion object {
        val TAG: String = CheckDepositFragment::class.java.name
        val fragmentName: String = CheckDepositFragment::class.java.simpleName

        fun newInstance(progress: CheckScanProgress): Fragment =
            CheckDepositFragment().apply { this.progress = progress }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        val rootView = super.onCreateView(inflater, viewGroup, bundle)

        rootView?.setBackgroundColor(resources.getColor(android.R.color.black))

        val amplitudeService = WaveApplication.get().appComponent.amplitudeService()
        // The event name and both properties come from the service's current scan parameters.
        val props = checkDepositService.scanParams.geProperties()
        val eventName = props.getNativeEventSeen()

        val amplitudeEventProperties = amplitudeService.createEventProperties(mapOf(
            "deposit-type" to props.getDepositType(),
            "capture-type" to props.getCaptureMode()
        ))
        amplitudeService.track(eventName, amplitudeEventProperties)

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // progress is only set by newInstance and is not stored in the arguments bundle, so a
        // fragment that the system re-creates takes the service's current progress.
        progress = progress ?: checkDepositService.progressRelay.value
        // Stops here when neither newInstance nor the service supplied a progress, so the overlay
        // is never built without one.
        if (progress == null) throw NotImplementedError("CheckScanProgress cannot be null.")
        // Kept in a field so onDestroy can remove the same overlay instance.
        fragment = CameraOverlayFragment.newInstance(progress!!)
        (activity as BaseActivity).addFragment(fragment!!, CameraOverlayFragment.fragmentName, R.id.container_main, false)
    }

    override fun initializeController() {
        super.initializeController()
        val cameraMgr: CameraManager = this.cameraMgr
        // A null surface view leaves the camera view manager unchanged.
        cameraMgr.surfaceView?.let {
            checkDepositService.cameraViewManager.setCameraView(it)
        }
    }

    override fun onDestroy() {
        // Null when onActivityCreated never ran, in which case nothing is removed.
        fragment?.let { (activity as BaseActivity).removeFragment(it) }
        super.onDestroy()
    }
}
