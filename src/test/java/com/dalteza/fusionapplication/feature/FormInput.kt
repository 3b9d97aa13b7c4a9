package com.dalteza.fusionapplication.feature

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.settle
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.tap
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.viewWithText
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import com.google.zxing.client.android.Intents
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import com.wdullaer.materialdatetimepicker.time.Timepoint
import java.util.Calendar
import org.robolectric.Shadows.shadowOf

/**
 * A user's input into the app's forms and lists (test code): typing into a field, tapping a field
 * that opens a picker, choosing in the picker that opens (option list, date and time dialogs),
 * scrolling a list to a row, tapping a tab, and a code read by the camera.
 */
object FormInput {

    /** The field's input box: the first EditText in it. */
    fun input(field: View): EditText = find(field) { it is EditText } as EditText

    /** Types [text] into the field's input box. */
    fun type(field: View, text: String) {
        input(field).setText(text)
        idle()
    }

    /** A finger lifted on the field's input box, which is how the selection and date fields open their pickers. */
    fun touch(field: View) {
        val box = input(field)
        val now = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            MotionEvent.obtain(now, now, action, 1f, 1f, 0).also { box.dispatchTouchEvent(it) }.recycle()
        }
        idle()
    }

    /** The shown dialog of class [type] in [host], whichever screen's fragment manager shows it. */
    fun <T : DialogFragment> dialog(host: FragmentActivity, type: Class<T>): T {
        fun all(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        var shown: T? = null
        try {
            waitFor(type.simpleName, host) {
                shown = all(host.supportFragmentManager.fragments).filterIsInstance(type).lastOrNull { it.dialog?.isShowing == true }
                shown != null
            }
        } catch (e: AssertionError) {
            throw AssertionError(e.message + "; fragments: " + all(host.supportFragmentManager.fragments)
                .map { "${it.javaClass.simpleName}(${it.lifecycle.currentState}, dialog showing: ${(it as? DialogFragment)?.dialog?.isShowing})" })
        }
        return shown!!
    }

    /** Scrolls [list] row by row, as a user would, until [text] shows on [screen]. */
    fun scrollTo(host: FragmentActivity, screen: View, list: RecyclerView, text: String) {
        var position = 0
        waitFor("\"$text\" in the list", host) {
            list.scrollToPosition(position.coerceAtMost((list.adapter?.itemCount ?: 1) - 1))
            position++
            visibleTexts(screen).contains(text)
        }
    }

    /** Taps the tab titled [title] under [root]. */
    fun tapTab(root: View, title: String) {
        generateSequence<View>(viewWithText(root, title)) { it.parent as? View }.first { it.isClickable }.performClick()
        settle(100)
    }

    /** The camera reads [code]: the scanner that [host] started answers it. */
    fun scan(host: Activity, code: String) {
        waitFor("the scanner", host) { shadowOf(host).peekNextStartedActivityForResult()?.intent?.action == Intents.Scan.ACTION }
        shadowOf(host).receiveResult(shadowOf(host).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, code))
    }

    /** Opens the field's option list and taps [option] in it. */
    fun pick(host: FragmentActivity, field: View, option: String) {
        touch(field)
        val list = dialog(host, DialogFragment::class.java).dialog!!.window!!.decorView
        waitFor("\"$option\" in the list", host) { visibleTexts(list).contains(option) }
        tap(list, option)
    }

    /** Picks [day] in the date dialog that the field opened, as a tap on the day and OK. */
    fun pickDate(host: FragmentActivity, day: Calendar) {
        val picker = dialog(host, DatePickerDialog::class.java)
        picker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        ok(picker)
    }

    /** Sets the clock of the time dialog that opened to [hour]:[minute] and presses OK. */
    fun pickTime(host: FragmentActivity, hour: Int, minute: Int) {
        val picker = dialog(host, TimePickerDialog::class.java)
        (find(picker.requireView()) { it is RadialPickerLayout } as RadialPickerLayout).setTime(Timepoint(hour, minute))
        ok(picker)
    }

    private fun ok(picker: DialogFragment) {
        picker.requireView().findViewById<View>(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick()
        idle()
    }

    /** The first view of class [type] under [root]. */
    fun <T : View> find(root: View, type: Class<T>): T = type.cast(find(root) { type.isInstance(it) })

    private fun find(root: View, match: (View) -> Boolean): View {
        fun walk(v: View): View? {
            if (match(v)) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))?.let { return it }
            return null
        }
        return checkNotNull(walk(root)) { "nothing of the kind in $root" }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
