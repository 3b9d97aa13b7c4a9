/*
 * Robolectric tests that drive the loading bay feature through its screens against a seeded
 * backend and check what the user reads. Each test starts from open(), which seeds a 12-hour
 * building clock, opens the main activity and waits for the bay list. The helpers build on one
 * another: form() taps Bay A on the current list, request() fills and sends that form, and
 * confirmation() reads the result and dismisses it back to the list. The main and bays fields are
 * shared state, so a second request() must come after confirmation() or a back press has put a
 * fresh list into bays.
 */
package com.dalteza.fusionapplication.feature.loadingbay

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.graphics.ColorUtils
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.common.ConfirmationFragment
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView
import com.dalteza.fusionapplication.feature.FormInput.dialog
import com.dalteza.fusionapplication.feature.FormInput.input
import com.dalteza.fusionapplication.feature.FormInput.pick
import com.dalteza.fusionapplication.feature.FormInput.pickDate
import com.dalteza.fusionapplication.feature.FormInput.touch
import com.dalteza.fusionapplication.feature.FormInput.type
import com.dalteza.fusionapplication.feature.loadingbay.request.LoadingBayRequestFragment
import com.dalteza.fusionapplication.feature.loadingbay.requestdetails.RequestDetailsDialogFragment
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.awaitScreen
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.click
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.contrast
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.tap
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.viewWithText
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * From the "Loading bay" tile: the bays, slot requests on the form (an empty one first),
 * my requests with their details, and cancelling one. The stand-in's bay A is open weekdays
 * 07:00-19:00 for at most 2 open requests; the building shows times on a 12-hour clock.
 */
@Config(qualifiers = "w360dp-h740dp")
@RunWith(RobolectricTestRunner::class)
class LoadingBayJobsTest {
    /**
     * Reassigned when a test restarts the backend and reopens the app.
     */
    private lateinit var main: MainActivity
    /**
     * Replaced each time the list comes back on screen, so tapping "Bay A" acts on the list now
     * showing and not on a view from before a navigation.
     */
    private lateinit var bays: View

    @Before fun open() {
        // The 12-hour "h:mm a" format is what the arrival-time check in
        // myRequestShowsItsArrivalTimeAndDetailsAndIsCancelled converts to.
        StartPath.startBackend { seed ->
            seed.getAsJsonArray("buildings")[0].asJsonObject.getAsJsonObject("info").getAsJsonObject("date_formats")
                .getAsJsonObject("time_format").addProperty("format", "h:mm a")
        }
        main = StartPath().openMain()
        bays = StartPath.openTile(main, "loading_bay", LoadingBayMainFragment::class.java).requireView()
        // form() finds Bay A by its text, so the list must have loaded first.
        waitFor("the bays", main) { visibleTexts(bays).contains("Bay A") }
    }

    @After fun close() = StartPath.closeAll()

    /**
     * Reading strings from the app's resources keeps the assertions in step with the copy the
     * screens show.
     */
    private fun string(id: Int) = main.getString(id)

    private fun nextWeekday(): Calendar = Calendar.getInstance().apply {
        // The do-while always moves at least one day ahead, then skips weekends; from a Friday it
        // goes to Saturday, Sunday, then stops on Monday.
        do add(Calendar.DAY_OF_YEAR, 1) while (get(Calendar.DAY_OF_WEEK) in listOf(Calendar.SATURDAY, Calendar.SUNDAY))
    }

    /** Bay A's request form, from the list. */
    private fun form(): View {
        tap(bays, "Bay A")
        val form = awaitScreen(main, LoadingBayRequestFragment::class.java).requireView()
        // The fragment's view exists before its form is shown, so the helper waits for the
        // container.
        waitFor("the form", main) { form.findViewById<View>(R.id.formContainer).isShown }
        return form
    }

    /** Fills the form for the next weekday's first slot and sends it; the arrival time picked. */
    private fun request(comments: String = ""): String {
        val form = form()
        pick(main, form.findViewById(R.id.floorNumberField), string(R.string.loading_bay_ground))
        type(form.findViewById(R.id.shopNumberField), "S4")
        touch(form.findViewById(R.id.accessDateField))
        pickDate(main, nextWeekday())
        val arrival = form.findViewById<SelectionFormFieldView>(R.id.arrivalTimeField)
        // Arrival options load only after a date is picked, and picking from an empty list would
        // fail.
        waitFor("the day's arrival times", main) { arrival.options.isNotEmpty() }
        // The first option is returned so the caller can check how the request later shows its
        // time.
        val time = arrival.options.first().title
        pick(main, arrival, time)
        type(form.findViewById(R.id.companyField), "Acme Deliveries")
        pick(main, form.findViewById(R.id.vehicleDetailsField), string(R.string.loading_bay_van))
        type(form.findViewById(R.id.registrationNumberField), "AB12 CDE")
        if (comments.isNotEmpty()) type(form.findViewById(R.id.commentsField), comments)
        click(form, R.id.submitBtn)
        // With comments, sending opens a modal whose call-to-action must be confirmed; the first
        // test expects such a request to come back as needing review.
        if (comments.isNotEmpty()) click(dialog(main, CbreModalDialog::class.java).requireView(), R.id.modalCtaBtn)
        return time
    }

    /** The confirmation that followed a request, back to the bays with its dismiss button. */
    private fun confirmation(): List<String> {
        val done = awaitScreen(main, ConfirmationFragment::class.java).requireView()
        // Texts are read before dismissing, because the confirmation's view goes away afterwards.
        val texts = visibleTexts(done)
        click(done, R.id.dismissBtn)
        // The list shown after dismissal becomes the one later requests start from.
        bays = awaitScreen(main, LoadingBayMainFragment::class.java).requireView()
        return texts
    }

    /** A field reads top down: its label, then its input box, then its warning. */
    private fun assertReadsDown(field: View) {
        val views = listOf<View>(field.findViewById(R.id.labelView), input(field), field.findViewById(R.id.warningLabelView))
        val tops = views.map { StartPath.top(it) }
        // Tops must strictly increase, so [10, 40, 90] passes and [10, 40, 40] fails; the message
        // prints them.
        assertTrue("$tops", views.all { it.isShown } && tops.zipWithNext().all { (above, below) -> above < below })
    }

    @Test
    fun anEmptyFormIsFlaggedThenASlotAndAReviewedSlotAreRequested() {
        val form = form()
        // bay A needs an hour's notice
        assertTrue(visibleTexts(form).contains("Requests must be made at least 1 h before arrival."))
        // Sending with every field empty should flag them rather than submit.
        StartPath.touch(form.findViewById(R.id.submitBtn))
        assertTrue(visibleTexts(form).contains(main.getString(R.string.custom_field_error, string(R.string.label_floor_number))))
        // Positions are compared only after the layout pass that places the warnings.
        waitFor("the warnings laid out", main) { !form.isLayoutRequested }
        listOf(R.id.floorNumberField, R.id.shopNumberField, R.id.companyField).forEach { assertReadsDown(form.findViewById(it)) }
        // a field's text reads on its fill, flagged or typed into
        type(form.findViewById(R.id.commentsField), "Tail lift")
        for (box in listOf(R.id.floorNumberField, R.id.commentsField).map { input(form.findViewById(it)) })
            // 4.5 is the usual contrast ratio for normal text; the floor box is flagged and the
            // comments box typed into.
            assertTrue(ColorUtils.calculateContrast(box.currentTextColor, (box.background as GradientDrawable).color!!.defaultColor) >= 4.5)
        // The empty submission produced no confirmation.
        assertTrue(main.supportFragmentManager.fragments.none { it is ConfirmationFragment })
        main.onBackPressedDispatcher.onBackPressed()
        // Back returns to the list, which must be refreshed before request() taps Bay A.
        bays = awaitScreen(main, LoadingBayMainFragment::class.java).requireView()

        // The first request has no comments and goes straight through; the second, with comments,
        // passes the review modal.
        request()
        assertTrue(confirmation().containsAll(listOf("Bay A", string(R.string.loading_bay_successfully_submitted))))
        request(comments = "Tail lift needed")
        // the reviewed request's reference reads on the screen
        assertTrue(contrast(awaitScreen(main, ConfirmationFragment::class.java).requireView().findViewById(R.id.confirmationSubtitle)) >= 4.5)
        assertTrue(confirmation().contains(string(R.string.loading_bay_requires_review)))
    }

    @Test
    fun backFromTheConfirmationShowsTheFormAgain() {
        // Back from a confirmation should return to the filled form, not to the list.
        request()
        awaitScreen(main, ConfirmationFragment::class.java)
        main.onBackPressedDispatcher.onBackPressed()
        val form = awaitScreen(main, LoadingBayRequestFragment::class.java).requireView()
        waitFor("the form", main) { form.findViewById<View>(R.id.formContainer).isShown }
        assertTrue(main.supportFragmentManager.fragments.none { it is ConfirmationFragment })
    }

    @Test
    fun myRequestShowsItsArrivalTimeAndDetailsAndIsCancelled() {
        val time = request()
        val done = awaitScreen(main, ConfirmationFragment::class.java).requireView()
        // The confirmation's call-to-action leads to the loading bay screen with the user's
        // requests.
        click(done, R.id.ctaBtn)

        // the My requests tab of the loading bay screen
        var mine = awaitScreen(main, LoadingBayMainFragment::class.java).requireView()
        // the form lists times on the building's clock as "07:00 AM"; the request's HH:mm:ss start
        // time is shown in the building's time format, h:mm a
        val shown = SimpleDateFormat("h:mm a", Locale.getDefault()).format(SimpleDateFormat("hh:mm a", Locale.getDefault()).parse(time)!!)
        val arrival = main.getString(R.string.loading_bay_arrival_from, shown)
        // The request is found by its arrival line, such as "Arrival from 7:00 AM" if the string
        // reads that way.
        waitFor("my request", main) { visibleTexts(mine).contains(arrival) }
        assertTrue(contrast(viewWithText(mine, string(R.string.loading_bay_status_pending))) >= 4.5)

        click(mine, R.id.viewDetailsBtn)
        val details = dialog(main, RequestDetailsDialogFragment::class.java).requireView()
        // The registration typed as "AB12 CDE" is expected back without its space.
        assertTrue(visibleTexts(details).containsAll(listOf(shown, "Acme Deliveries", "AB12CDE")))
        // each detail reads its label, then its value; Request again stands at the foot, under them
        assertEquals(visibleTexts(details).indexOf(string(R.string.label_registration)) + 1, visibleTexts(details).indexOf("AB12CDE"))
        // requested at, as the app's other dates read: yyyy-MM-dd HH:mm:ss
        assertTrue(visibleTexts(details).any { Regex("""\d{4}-\d\d-\d\d \d\d:\d\d:\d\d""").matches(it) })
        // booking again starts from this request
        StartPath.touch(details.findViewById(R.id.requestBtn))
        val again = awaitScreen(main, LoadingBayRequestFragment::class.java).requireView()
        waitFor("the form", main) { again.findViewById<View>(R.id.formContainer).isShown }
        // The new form is expected prefilled from the request, registration included.
        assertTrue(visibleTexts(again).containsAll(listOf(string(R.string.loading_bay_ground), "S4", "Acme Deliveries",
            string(R.string.loading_bay_van), "AB12CDE")))
        main.onBackPressedDispatcher.onBackPressed()

        mine = awaitScreen(main, LoadingBayMainFragment::class.java).requireView()
        // The request list loads after the screen, so the test waits for the cancel button.
        waitFor("my request", main) { mine.findViewById<View>(R.id.cancelRequestBtn)?.isShown == true }
        // Cancel asks first; Keep request leaves the request, Cancel request cancels it
        StartPath.touch(mine.findViewById(R.id.cancelRequestBtn))
        var question = dialog(main, CbreModalDialog::class.java).requireView()
        assertTrue(visibleTexts(question).any { it.startsWith("Cancel your request for Bay A on ") })
        // Keep request must close the question and leave the request pending, with no
        // confirmation.
        StartPath.touch(viewWithText(question, string(R.string.loading_bay_keep_request)))
        assertTrue(main.supportFragmentManager.fragments.none { it is ConfirmationFragment })
        assertTrue(visibleTexts(mine).contains(string(R.string.loading_bay_status_pending)))
        StartPath.touch(mine.findViewById(R.id.cancelRequestBtn))
        question = dialog(main, CbreModalDialog::class.java).requireView()
        // The call-to-action cancels, and a confirmation showing the cancelled status follows.
        StartPath.touch(question.findViewById(R.id.modalCtaBtn))
        val cancelled = awaitScreen(main, ConfirmationFragment::class.java).requireView()
        assertTrue(visibleTexts(cancelled).contains(string(R.string.loading_bay_status_cancelled)))
    }

    /** A bay open all day on every other day shows today's hours, not 24/7, while today has hours. */
    @Test
    fun aBayWithHoursTodayShowsThemRatherThanAllWeek() {
        // open() has already started a backend with its own seed, so everything is closed before
        // reseeding.
        StartPath.closeAll()
        // Calendar numbers days from Sunday as 1 to Saturday as 7; the seed's dayNumber is matched
        // against that.
        val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        StartPath.startBackend { seed ->
            seed.getAsJsonArray("loading_bays")[0].asJsonObject.getAsJsonArray("openingTimes").map { it.asJsonObject }.forEach { day ->
                val hours = day.get("dayNumber").asInt == today
                // Every other day runs 00:00 to 00:00 and is not closed, while today keeps real
                // hours.
                day.addProperty("startHour", if (hours) "07:00" else "00:00")
                day.addProperty("endHour", if (hours) "19:00" else "00:00")
                day.addProperty("isClosed", false)
            }
        }
        // The field is reassigned to the reopened activity so later helpers act on it.
        main = StartPath().openMain()
        bays = StartPath.openTile(main, "loading_bay", LoadingBayMainFragment::class.java).requireView()
        waitFor("the bays", main) { visibleTexts(bays).contains("Bay A") }
        // This seed lacks the 12-hour format from open(), so the hours read on a 24-hour clock.
        assertTrue(visibleTexts(bays).toString(), visibleTexts(bays).contains("Open: 07:00 - 19:00"))
    }

    @Test
    fun aThirdOpenRequestIsRefusedWithTheQuotaMessage() {
        // Two requests reach the bay's limit of open requests; the third is sent without
        // confirmation(), since none should follow.
        request()
        confirmation()
        request()
        confirmation()
        request()

        val refused = dialog(main, CbreModalDialog::class.java).requireView()
        assertTrue(visibleTexts(refused).containsAll(listOf(string(R.string.loading_bay_error_visits),
            "You have reached the maximum of 2 open loading bay requests")))
        // No confirmation may be resumed behind the refusal.
        assertEquals(0, main.supportFragmentManager.fragments.count { it is ConfirmationFragment && it.isResumed })
    }
}
