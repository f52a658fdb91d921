/*
 * Vibrates the device once for a fixed duration, using the effect-based API on Android O and newer
 * and the older duration-only call below that.
 */
package com.zalmeza.sales.ui

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

class HapticFeedback(private val context: Context) {
    companion object {
        val TAG: String? = HapticFeedback::class.simpleName
        /**
         * Vibration length in milliseconds, so each call buzzes for one second.
         */
        val DURATION: Long = 1000
    }

    private val vibrator: Vibrator

    init {
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    fun vibrate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(DURATION, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(DURATION)
        }
    }


}
