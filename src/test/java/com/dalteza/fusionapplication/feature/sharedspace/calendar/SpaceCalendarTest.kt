package com.dalteza.fusionapplication.feature.sharedspace.calendar

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.feature.sharedspace.book.BookSpaceFragment
import com.dalteza.fusionapplication.feature.sharedspace.sharedspace.SharedSpaceFragment
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.awaitScreen
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.click
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.fromOtherPhone
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.tap
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

/**
 * SPC-02 from the "Spaces" tile: the spaces are listed at their block price (SPC-01, minor units);
 * booking a space opens its calendar, and a day picked there lists its free blocks without the
 * ones already booked.
 */
@RunWith(RobolectricTestRunner::class)
class SpaceCalendarTest {

    @After fun closeScreens() = StartPath.closeAll()

    @Test
    fun aDayPickedInTheCalendarListsItsFreeBlocksWithoutTheBookedOnes() {
        StartPath.startBackend()
        val tomorrow = LocalDate.now().plusDays(1)
        fromOtherPhone("bookSpace", """{"space_id":"2","date":"$tomorrow","time_start":"10:00","duration":30,"attendees":1,"capture_fields":[]}""")
        val main = StartPath().openMain()
        val spaces = StartPath.openTile(main, "spaces", SharedSpaceFragment::class.java).requireView()
        waitFor("the spaces", main) { "Board room" in visibleTexts(spaces) }
        assertTrue(visibleTexts(spaces).any { it.startsWith("£25.00 per") })

        val list = spaces.findViewById<View>(R.id.contentView)!!.findViewById<RecyclerView>(R.id.recyclerview)!!
        list.scrollToPosition(1)
        var pod: View? = null
        waitFor("the Focus pod", main) {
            pod = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { "Focus pod" in visibleTexts(it) }
            pod != null
        }
        click(pod!!, R.id.spaces_card_button)
        val form = awaitScreen(main, BookSpaceFragment::class.java).requireView()
        val date = form.findViewById<ViewGroup>(R.id.select_date_view)!!.let { field -> (0 until field.childCount).map { field.getChildAt(it) }.first { it is EditText } }
        val now = SystemClock.uptimeMillis()
        date.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        date.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0))

        val calendar = awaitScreen(main, SpaceCalendarFragment::class.java).requireView()
        if (tomorrow.monthValue != LocalDate.now().monthValue) tap(calendar, "\u203A")
        tap(calendar, tomorrow.dayOfMonth.toString())
        val blocks = calendar.findViewById<RecyclerView>(R.id.space_availability_list)!!
        // Open 07:00 to 20:00 in 15-minute blocks: 52, less the two of the 10:00 booking.
        waitFor("the blocks", main) { blocks.adapter?.itemCount == 50 && blocks.isShown }
        StartPath.settle(200)
        assertTrue(blocks.childCount > 0)
        assertEquals(50, blocks.adapter!!.itemCount)
    }
}
