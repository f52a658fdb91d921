/*
 * Turns a view's touch stream into swipe events. ACTION_DOWN records the start point. Each
 * ACTION_MOVE classifies the step since the previous point and reports it only when it exceeds the
 * sample range. ACTION_UP reports a finished motion whose direction comes from the whole gesture.
 * Each report goes first to the subclass's onSwipeMotion and then to every registered
 * OnSwipeMotionListener, and a positive deltaY means upward movement.
 */
package com.zalmeza.sales.ui

import android.util.Log
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

abstract class OnSwipeListener(val debugMode: Boolean = false): View.OnTouchListener {
    companion object {
        val TAG = OnSwipeListener::class.java.name

        /**
         * Threshold in pixels that a single move step must exceed on either axis to be reported;
         * it is a shared var, so changing it affects every instance.
         */
        var SWIPE_RANGE_SAMPLE = 5
    }

    enum class SwipeMotion {
        SWIPE_UP,
        SWIPE_UP_FINISHED,
        SWIPE_DOWN,
        SWIPE_DOWN_FINSISHED,
        SWIPE_LEFT,
        SWIPE_LEFT_FINISHED,
        SWIPE_RIGHT,
        SWIPE_RIGHT_FINISHED
    }

    private var startX: Float = 0f
    private var startY: Float = 0f
    /**
     * Previous move point, updated on every move even when the step is not reported, so a slow
     * drag of small steps may never reach the threshold.
     */
    private var lastX: Float = 0f
    private var lastY: Float = 0f

    private val listeners = mutableListOf<OnSwipeMotionListener>()

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                startY = event.y
                lastX = startX
                lastY = startY
                if (debugMode) {
                    Log.d(TAG, "start($startX, $startY)")
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val x = event.x
                val y = event.y
                val swipeMotion = getSwipeMotion(MotionEvent.ACTION_MOVE, lastX, lastY, x, y)
                val deltaX = (x - lastX)
                // Y is inverted against screen coordinates so that upward finger movement gives a
                // positive deltaY.
                val deltaY = (lastY - y)
                if (isSampleRange(deltaX, deltaY)) {
                    notifyListeners(v, swipeMotion, deltaX, deltaY)
                }
                lastX = x
                lastY = y
                if (debugMode) {
                    Log.d(TAG, "swipe: $swipeMotion, current($x, $y), delta($deltaX, $deltaY)")
                }
            }
            MotionEvent.ACTION_UP -> {
                val x = event.x
                val y = event.y
                // Direction on release is judged from the start point, while the reported deltas
                // still cover only the last step since the previous move.
                val swipeMotion = getSwipeMotion(MotionEvent.ACTION_UP, startX, startY, x, y)
                val deltaX = (x - lastX)
                val deltaY = (lastY - y)
                notifyListeners(v, swipeMotion, deltaX, deltaY)
                if (debugMode) {
                    Log.d(TAG, "swipe: $swipeMotion, finish($x, $y), delta($deltaX, $deltaY)")
                }
            }
        }
        // consume event
        return true
    }

    private fun isSampleRange(deltaX: Float, deltaY: Float): Boolean {
        // True when either delta lies strictly outside plus or minus SWIPE_RANGE_SAMPLE; for
        // example, with 5, a step of (3, -6) qualifies through deltaY.
        return (deltaX > SWIPE_RANGE_SAMPLE  || deltaX < (SWIPE_RANGE_SAMPLE * -1) || deltaY > SWIPE_RANGE_SAMPLE || deltaY < (SWIPE_RANGE_SAMPLE * -1))
    }

    /**
     * Picks the dominant axis; a tie goes to the vertical branch, where a zero deltaY yields down.
     * For example, a move from (100,200) to (130,190) gives deltaX 30 and deltaY 10, so
     * SWIPE_RIGHT.
     */
    private fun getSwipeMotion(motionAction: Int, startX: Float, startY: Float, finishX: Float, finishY: Float): SwipeMotion {
        val deltaX = finishX - startX
        val deltaY = startY - finishY
        val absDeltaX = abs(deltaX)
        val absDeltaY = abs(deltaY)
        if (absDeltaX > absDeltaY) {
            return if (deltaX > 0) {
                if (motionAction == MotionEvent.ACTION_UP) SwipeMotion.SWIPE_RIGHT_FINISHED else SwipeMotion.SWIPE_RIGHT
            } else {
                if (motionAction == MotionEvent.ACTION_UP) SwipeMotion.SWIPE_LEFT_FINISHED else SwipeMotion.SWIPE_LEFT
            }
        } else {
            return if (deltaY > 0) {
                if (motionAction == MotionEvent.ACTION_UP) SwipeMotion.SWIPE_UP_FINISHED else SwipeMotion.SWIPE_UP
            } else {
                if (motionAction == MotionEvent.ACTION_UP) SwipeMotion.SWIPE_DOWN_FINSISHED else SwipeMotion.SWIPE_DOWN
            }
        }
    }

    abstract fun onSwipeMotion(v: View?, motion: SwipeMotion, deltaX: Float, deltaY: Float)

    fun addListener(listener: OnSwipeMotionListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: OnSwipeMotionListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    private fun notifyListeners(v: View?, swipeMotion: SwipeMotion, deltaX: Float, deltaY: Float) {
        onSwipeMotion(v, swipeMotion, deltaX, deltaY)

        listeners.forEach {
            it.onSwipeMotion(swipeMotion, deltaX, deltaY)
        }
    }

    interface OnSwipeMotionListener {
        fun onSwipeMotion(swipeMotion: SwipeMotion, deltaX: Float, deltaY: Float)
    }
}
