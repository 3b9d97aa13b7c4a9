/*
 * Fills a progress bar over `duration` milliseconds and notifies the listener once the time is up.
 * start() stamps the start time and posts the runnable, which reposts itself about every 16 ms
 * through the view's handler until elapsed time reaches duration. startTime doubles as the running
 * flag, so completion and stop() both reset it to zero.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.dalteza.fusionapplication.databinding.ViewTimerProgressBinding

class TimerProgressView : FrameLayout {

    interface ProgressCompleteListener {
        fun onComplete()
    }

    var duration: Int = 0
        set(value) {
            field = value
            // Progress is set in elapsed milliseconds, so max must equal the duration; with 2000,
            // 500 ms in shows a quarter-full bar.
            binding.progressView.setMax(value)
        }

    var listener: TimerProgressView.ProgressCompleteListener? = null

    private val binding = ViewTimerProgressBinding.inflate(LayoutInflater.from(context), this, true)

    private val runner: Runnable = Runnable {
        val currentTime = System.currentTimeMillis()

        if (currentTime - startTime >= duration) {
            startTime = 0
            listener?.onComplete()
        } else {
            binding.progressView.setProgress((currentTime - startTime).toInt())
            handler?.postDelayed(runner, 16)
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle)

    private var startTime: Long = 0L

    fun start() {
        // Cancelling first stops a restart from running two loops at once.
        handler?.removeCallbacks(runner)
        startTime = System.currentTimeMillis()
        handler?.post(runner)
    }

    fun stop() {
        handler?.removeCallbacks(runner)
        startTime = 0
    }

    fun isRunning() = startTime != 0L
}
