/*
 * Checks RxTimer's one-shot behaviour against a virtual clock. A TestScheduler replaces RxJava's
 * computation scheduler, and time moves only when advance is called. Each advance also drains the
 * Robolectric main looper so that work posted to the main thread runs. The listener counts its
 * calls in fired.
 */
package com.zalmeza.sales.util

import android.os.Looper
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RxTimerTest {
    private val clock = TestScheduler()
    private var fired = 0
    private val timer = RxTimer(object : RxTimer.TimerListener {
        override fun onTimeElapsed() { fired++ }
    })

    @Before
    fun useTestClock() = RxJavaPlugins.setComputationSchedulerHandler { clock }

    @After
    fun reset() = RxJavaPlugins.reset()

    private fun advance(seconds: Long) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS)
        // Advancing the clock only runs the scheduled work. Idling the main looper then runs
        // whatever that work posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun firesOnceOnTheMainThreadAfterTheDurationAndStops() {
        timer.start(RxTimer.Duration(15, TimeUnit.SECONDS))
        assertTrue(timer.isRunning)
        // After 14 of the 15 seconds nothing has fired, and the 15th second gives exactly one
        // call.
        advance(14)
        assertEquals(0, fired)
        advance(1)
        assertEquals(1, fired)
        assertFalse(timer.isRunning)
        // Another 30 seconds gives no second call, so the timer does not repeat.
        advance(30)
        assertEquals(1, fired)
    }

    @Test
    fun stopCancelsAndTheTimerCanStartAgain() {
        timer.start(RxTimer.Duration(5, TimeUnit.SECONDS))
        timer.stop()
        advance(10)
        assertEquals(0, fired)

        // The timer is restarted after stop, and one call arrives after the full 5 seconds.
        timer.start(RxTimer.Duration(5, TimeUnit.SECONDS))
        advance(5)
        assertEquals(1, fired)
    }
}
