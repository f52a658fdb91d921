/*
 * Sets a scan view's mode from layout XML, then resets its ratio to the minimum for that mode.
 */
package com.zalmeza.sales.ui.widget.databinding

import androidx.databinding.BindingAdapter

import com.ixrerex.nv.custom.NetverifyCustomScanView

class NetverifyCustomScanViewBindings {

    @BindingAdapter("bind:modeId")
    fun bindMode(scanView: NetverifyCustomScanView, modeId: Int) {
        scanView.setMode(modeId)
        scanView.ratio = scanView.minRatio
    }
}
