package com.zalmeza.sales.ui.dialog

import android.view.View
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication

/**
 *  Params for dialogs shown for an alert event
 */
data class AlertDialogArgs(
    val alertEvent: AlertEvent,
    var positiveButton: AlertDialogButton = AlertDialogButton(WaveApplication.getString(R.string.close_title)),
    var negativeButton: AlertDialogButton? = null,
    val view: View? = null
)
