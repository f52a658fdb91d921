/*
 * Shows a full-screen error dialog with two choices: the primary button dismisses it and asks the
 * hosting activity to launch again, and the secondary button logs out through the application
 * object, then dismisses. The style is set in onCreate, the layout is inflated in onCreateView,
 * and the button handlers are attached in onViewCreated once the view exists.
 */
package com.zalmeza.sales.ui.error

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.DialogFragment

import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.rnFeature.FeatureBaseActivity

class ErrorFragment : DialogFragment() {

    companion object {
        /**
         * ErrorFragment here names the companion object, so this holds the companion's class name.
         */
        val TAG = ErrorFragment.javaClass.name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle runs before super.onCreate so the dialog is built with it; Lollipop and later
        // use the Material full-screen theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
        } else {
            setStyle(STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_NoActionBar)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.error_layout, container, false)
        return view
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // set click handlers
        this.view!!.findViewById<Button>(R.id.error_primary_button).setOnClickListener {
            // The cast below throws if the host activity is not a FeatureBaseActivity.
            dismiss()
            val activity = activity
            (activity as FeatureBaseActivity).launch()
        }

        this.view!!.findViewById<Button>(R.id.error_secondary_button).setOnClickListener {
            // logout option
            WaveApplication.get().logout()
            dismiss()
        }
    }


}
