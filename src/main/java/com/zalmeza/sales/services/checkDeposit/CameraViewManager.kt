/*
 * Watches a camera SurfaceView's layout and turns each change in its pixel size into margin
 * values, in dip, that it pushes to registered listeners. setCameraView attaches the global layout
 * listener, which remembers the last width and height it saw and compares each new layout against
 * them. clear detaches that listener and drops all listeners. The first layout only records the
 * size, because both stored values start at zero.
 */
package com.zalmeza.sales.services.checkDeposit

import android.content.Context
import android.view.SurfaceView
import android.view.ViewTreeObserver
import com.zalmeza.sales.ui.ScreenManager

class CameraViewManager(context: Context) {

    private var pxWidth: Int = 0
    private var pxHeight: Int = 0
    private val listeners = mutableListOf<CameraViewListener>()

    private val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            surfaceView?.let {
                val width = it.width
                val height = it.height

                // For example, a stored width of 1080 and a new width of 1000 give pixelToDip(80)
                // as the left margin. The same value goes to both left and right, and the height
                // difference goes to both top and bottom.
                if ((pxWidth != 0 && pxWidth != width) || (pxHeight != 0 && pxHeight != height)) {
                    // this is a change in MARGINS of surface view
                    val leftMargin = ScreenManager.pixelToDip(pxWidth - width)
                    val topMargin = ScreenManager.pixelToDip(pxHeight - height)
                    notifyListeners(leftMargin, leftMargin, topMargin, topMargin)
                }

                // The size is stored even when no notification fires, so the next layout is
                // compared against it.
                pxWidth = width
                pxHeight = height
            }
        }
    }

    private var surfaceView: SurfaceView? = null

    fun setCameraView(view: SurfaceView) {
        view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        this.surfaceView = view
    }

    fun clear() {
        listeners.clear()

        surfaceView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        surfaceView = null
    }

    fun addListener(listener: CameraViewListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: CameraViewListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    protected fun notifyListeners(left: Int, right: Int, top: Int, bottom: Int) {
        listeners.forEach { it.OnMarginChanged(left, right, top, bottom) }
    }

    public interface CameraViewListener {
        fun OnMarginChanged(left: Int, right: Int, top: Int, bottom: Int)
    }
}
