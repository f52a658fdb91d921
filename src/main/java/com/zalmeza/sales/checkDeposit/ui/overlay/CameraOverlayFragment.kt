package com.zalmeza.sales.checkDeposit.ui.overlay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.databinding.CameraOverlayLayoutBinding
import com.zalmeza.sales.services.checkDeposit.CheckScanProgress
import com.zalmeza.sales.ui.base.BaseFragment
import com.zalmeza.sales.ui.checkDeposit.overlay.CameraOverlayViewModel
import com.zalmeza.sales.ui.checkDeposit.overlay.CheckDepositResources

class CameraOverlayFragment : BaseFragment() {
  companion object {
    val fragmentName = CameraOverlayFragment::class.java.simpleName
    val TAG = CameraOverlayFragment::class.java.name

    /**
     * Returns a new instance of [CameraOverlayFragment].
     */
    fun newInstance(progress: CheckScanProgress): Fragment {
      val fragment = CameraOverlayFragment()
      // progress is held only in this field, not in the arguments bundle. A fragment that the
      // system re-creates reads the service's current progress instead.
      fragment.progress = progress

      return fragment
    }
  }

  override fun getFragmentName(): String {
    return fragmentName
  }

  private val app = WaveApplication.get()
  private val checkDepositService = app.appComponent.checkDepositService()
  private var progress: CheckScanProgress? = null
  private lateinit var viewModel: CameraOverlayViewModel

  private var layout: View? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    super.onCreateView(inflater, container, savedInstanceState)
    // Without a progress of its own or in the service, there is no side to scan, and building the
    // view throws.
    val scan = (progress ?: checkDepositService.progressRelay.value)?.getNextScanSide() ?: throw NotImplementedError("CheckScanProgress cannot be" +
        " null.")
    val service = WaveApplication.get().appComponent.amplitudeService()
    val checkDepositResources = CheckDepositResources(app.resources, scan.checkSide)
    // A new view model is created for each view creation and is tied to the fragment's lifecycle.
    viewModel = CameraOverlayViewModel(checkDepositService, service, checkDepositResources, lifecycle)
    // attachToParent is false because the fragment manager adds the returned root to the
    // container.
    val binding = CameraOverlayLayoutBinding.inflate(inflater, container, false)
    binding.viewModel = viewModel
    layout = binding.root
    return layout
  }
}
