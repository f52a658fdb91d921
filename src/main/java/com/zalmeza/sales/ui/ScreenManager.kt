package com.zalmeza.sales.ui

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import com.zalmeza.sales.application.WaveApplication
import javax.inject.Singleton
import kotlin.math.roundToInt

@Singleton
class ScreenManager {
    companion object {
        val TAG: String = ScreenManager::class.java.name

        /**
         * This is resolved once when the companion initializes, so WaveApplication.context must
         * already be set by first use.
         */
        private var windowManager: WindowManager = WaveApplication.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        /**
         * A fresh DisplayMetrics is read on every access, so values reflect the current rotation.
         */
        protected val displayMetrics: DisplayMetrics
            get() {
                val displayMetrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(displayMetrics)
                return displayMetrics
            }

        val screenMetrics: ScreenMetrics
            get() {
                val displayMetrics = displayMetrics
                // Example: 1080 px at density 2.625 gives 411.4 dp, which rounds to 411.
                val dpWidth = displayMetrics.widthPixels / displayMetrics.density
                val dpHeight = displayMetrics.heightPixels / displayMetrics.density

                return ScreenMetrics(dpWidth.roundToInt(), dpHeight.roundToInt(), displayMetrics.widthPixels, displayMetrics.heightPixels)
            }

        /**
         * Determines the screen orientation
         *
         * @return - Returns true if portrait, false if landscape
         */
        val isPortrait: Boolean
            get() {
                val screenMetrics = screenMetrics
                // A square screen counts as landscape.
                return screenMetrics.dpHeight > screenMetrics.dpWidth
            }

        /**
         * Method that will convert provided dp value to px value
         *
         * @param dips
         * @return px value of the given dips
         */
        fun dipToPixel(dips: Int): Int {
            // Example: 16 dp at density 2.625 gives 42 px.
            return (dips * displayMetrics.density).roundToInt()
        }

        /**
         * Method will convert pixels to dips
         *
         * @param pixels
         * @return dips of the provided pixel value
         */
        fun pixelToDip(pixels: Int): Int {
            return (pixels / displayMetrics.density).roundToInt()
        }
    }

    data class ScreenMetrics(
            val dpWidth: Int,
            val dpHeight: Int,
            val pxWidth: Int,
            val pxHeight: Int
    )


}
