/*
 * Describes a dialog button: its label, an optional click handler, and a text color value that
 * defaults to brand medium blue from the application context.
 */
package com.zalmeza.sales.ui.dialog

import android.view.View
import androidx.core.content.ContextCompat
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication

data class AlertDialogButton(
    val text: String,
    val onClickListener: View.OnClickListener? = null,
    val textColorId: Int = ContextCompat.getColor(
        WaveApplication.context,
        R.color.base_color_brand_medium_blue
    )
)
