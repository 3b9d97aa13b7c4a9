/*
 * Checks TimerProgressView's start, stop and completion on a view set as the content of a real
 * Robolectric activity. Each test starts the timer, lets wall time pass with Thread.sleep and then
 * drains the main looper, so that any work the timer posted there runs. It counts listener calls
 * in a field.
 */
package com.dalteza.fusionapplication.customview

import android.app.Activity
import android.os.Looper

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TimerProgressViewTest {

    /**
     * JUnit makes a new instance for each test, so the count starts at zero in every test.
     */
    private var completions = 0

    /**
     * The timer is attached to the activity's window before duration and listener are set.
     */
    private fun attachedTimer(duration: Int): TimerProgressView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        return TimerProgressView(activity).also {
            activity.setContentView(it)
            it.duration = duration
            it.listener = object : TimerProgressView.ProgressCompleteListener {
                override fun onComplete() {
                    completions++
                }
            }
        }
    }

    @Test
    fun timerRunsUntilItsDurationHasPassedThenReportsCompletionOnce() {
        val timer = attachedTimer(duration = 5)
        timer.start()
        assertTrue(timer.isRunning())

        // A duration of 5 passes within 20 ms of sleep, so the following idle finds the timer
        // finished and reports it exactly once.
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, completions)
        assertFalse(timer.isRunning())
    }

    @Test
    fun stoppedTimerNeverCompletes() {
        val timer = attachedTimer(duration = 5)
        timer.start()
        timer.stop()

        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(0, completions)
    }

    @Test
    fun timerStillWithinItsDurationKeepsRunning() {
        // A duration of 60 000 cannot pass during one idle, so the timer must still be running
        // with no completion.
        val timer = attachedTimer(duration = 60_000)
        timer.start()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(0, completions)
        assertTrue(timer.isRunning())
    }
}
