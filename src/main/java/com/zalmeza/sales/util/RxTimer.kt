/*
 * Runs a one-shot countdown: start schedules a timer on the computation scheduler, receives its
 * completion on the main thread, notifies the listener and then calls stop. The subscription is
 * kept in a CompositeDisposable, and isRunning is true from start until stop clears that
 * container.
 */
package com.zalmeza.sales.util

import android.util.Log
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class RxTimer(val listener: TimerListener? = null) {
    companion object {
        val TAG: String = RxTimer::class.java.name
    }

    data class Duration(var time: Long, var timeUnit: TimeUnit)

    var timerListener: TimerListener? = listener

    private lateinit var timer: Completable
    var isRunning = false
        private set
    protected val disposable = CompositeDisposable()

    interface TimerListener {
        fun onTimeElapsed()
    }

    fun start(duration: Duration) {
        timer = Completable.timer(duration.time, duration.timeUnit, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())

        timer.subscribe(
                {
                    timerListener?.onTimeElapsed()
                    // isRunning is reset only after the callback returns, so the listener still
                    // sees the timer as running.
                    stop()
                },
                {
                    Log.e(TAG, it.localizedMessage)
                })
                .addTo(disposable)
        isRunning = true
    }

    fun stop() {
        isRunning = false
        if (!disposable.isDisposed) {
            // clear, unlike dispose, leaves the container usable, so start can be called again
            // later.
            disposable.clear()
        }
    }

    fun destroy() {
        stop()
    }
}
