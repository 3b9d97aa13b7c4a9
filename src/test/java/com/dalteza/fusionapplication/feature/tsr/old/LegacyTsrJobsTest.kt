/*
 * Runs the classic service-request wizard against the unedited seed: @Before starts the backend,
 * opens the main activity and the tile, and keeps its welcome page. wizard starts from that page,
 * waits for step one to load, picks the kind, chooses tenant, category and sub-category by spinner
 * position on step two, and returns the screen that follows. The tests then answer and submit
 * there, or browse the request list and the seeded closed job's feedback screen. Readability
 * checks use contrast, which compares a label's text with its own GradientDrawable colour, and
 * drawnContrast, which draws a view into a bitmap and samples its fill.
 */
package com.dalteza.fusionapplication.feature.tsr.old

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ListView
import android.widget.RatingBar
import android.widget.Spinner
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.feature.FormInput.type
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.awaitScreen
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.click
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.settle
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.tap
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.viewWithText
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * From the "Service requests (classic)" tile: the wizard raises an issue and a request,
 * the request list shows them by status, and a finished job (the seed's TSR-900) takes feedback.
 */
@RunWith(RobolectricTestRunner::class)
class LegacyTsrJobsTest {
    private lateinit var main: MainActivity
    /**
     * Reassigned when a test reopens the tile, because wizard clicks the start button on this
     * page.
     */
    private lateinit var welcome: View

    @Before fun open() {
        StartPath.startBackend()
        main = StartPath().openMain()
        welcome = StartPath.openTile(main, "tenant_requests", FragmentTSRWelcome::class.java).requireView()
    }

    @After fun close() = StartPath.closeAll()

    private fun string(id: Int) = main.getString(id)

    /** The contrast of a label's text with its own fill. */
    private fun contrast(label: TextView) =
        ColorUtils.calculateContrast(label.currentTextColor, (label.background as GradientDrawable).color!!.defaultColor)

    /** The contrast of a label's text with the fill of the [box] it stands in, as drawn (inside the box's bottom-right corner). */
    private fun drawnContrast(label: TextView, box: View) = Bitmap.createBitmap(box.width, box.height, Bitmap.Config.ARGB_8888).let {
        // Drawing the whole box records the fill as it is actually rendered, including any layers
        // that a single drawable's colour would not show.
        box.draw(Canvas(it))
        // The sample sits 4 px in from the bottom-right corner, inside the fill and clear of the
        // label's text; a 300 by 120 box is sampled at (296, 116).
        ColorUtils.calculateContrast(label.currentTextColor, it.getPixel(box.width - 4, box.height - 4))
    }

    /** Chooses the spinner's entry at [position], as picking it from the drop-down does. */
    private fun choose(screen: View, spinner: Int, position: Int) {
        // A programmatic selection, like a pick from the drop-down, reaches the spinner's listener
        // later, so settle lets it run before the next step.
        screen.findViewById<Spinner>(spinner).setSelection(position)
        settle(100)
    }

    /** From the welcome page through the wizard's first two steps; the third step's screen. */
    private fun wizard(kind: Int, company: Int, category: Int, subCategory: Int): View {
        // Always starts from the stored welcome page, which is why a second run reopens the tile
        // first.
        click(welcome, R.id.btnStartWizard)
        val one = awaitScreen(main, FragmentTSRWizardOne::class.java)
        // The kind button is clicked only once step one has finished loading.
        waitFor("the form", main) { !one.isLoadingInProgress }
        click(one.requireView(), kind)
        val two = awaitScreen(main, FragmentTSRWizardTwo::class.java).requireView()
        // Positions index the spinner entries; position 0 leaves no company, which the refusal
        // test relies on.
        choose(two, R.id.spinner_tenant, company)
        choose(two, R.id.spinner_category, category)
        // Continue stays hidden until a sub-category is chosen as well.
        assertFalse(two.findViewById<View>(R.id.btn_continue).isShown)
        choose(two, R.id.spinner_subcategory, subCategory)
        click(two, R.id.btn_continue)
        // Continue leads straight to FragmentTSRWizardFour; no other wizard screen is awaited on
        // this path.
        return awaitScreen(main, FragmentTSRWizardFour::class.java).requireView()
    }

    @Test
    fun theWizardRaisesAnIssueAndARequest() {
        val issue = wizard(R.id.btnProblem, company = 1, category = 1, subCategory = 1)
        // For an issue the ll_service section is hidden.
        assertFalse(issue.findViewById<View>(R.id.ll_service).isShown)
        // Each answer's text must reach a contrast ratio of 4.5 against its own fill.
        listOf(R.id.btnYes, R.id.btnNo).map { issue.findViewById<TextView>(it) }.forEach { assertTrue(contrast(it) >= 4.5) }
        // each answer keeps its own fill (they shared one drawable, so both took the last colour)
        val (yes, no) = listOf(R.id.btnYes, R.id.btnNo).map { (issue.findViewById<View>(it).background as GradientDrawable).color!!.defaultColor }
        assertNotEquals(yes, no)
        // Yes is answered before the description is typed and the issue submitted.
        click(issue, R.id.btnYes)
        type(issue.findViewById(R.id.etDescription), "Radiator stuck on")
        click(issue, R.id.btnSubmit)
        val done = awaitScreen(main, FragmentTSRSuccess::class.java).requireView()
        assertTrue(visibleTexts(done).contains(string(R.string.tsr_dummy_issue)))

        // Reopening the tile gives wizard a fresh welcome page for the second run.
        welcome = StartPath.openTile(main, "tenant_requests", FragmentTSRWelcome::class.java).requireView()
        val request = wizard(R.id.btnRequest, company = 2, category = 1, subCategory = 2)
        // For a request, rb1 is chosen and No answered before submitting.
        click(request, R.id.rb1)
        click(request, R.id.btnNo)
        click(request, R.id.btnSubmit)
        assertTrue(visibleTexts(awaitScreen(main, FragmentTSRSuccess::class.java).requireView()).contains(string(R.string.tsr_dummy_request)))
    }

    @Test
    fun aSecondTapOnSubmitRaisesNoSecondRequest() {
        val issue = wizard(R.id.btnProblem, company = 1, category = 1, subCategory = 1)
        click(issue, R.id.btnNo)
        // Two touches with no settle between them; the open group's badge below must read "1", not
        // "2".
        StartPath.touch(issue.findViewById(R.id.btnSubmit))
        StartPath.touch(issue.findViewById(R.id.btnSubmit))
        click(awaitScreen(main, FragmentTSRSuccess::class.java).requireView(), R.id.btnViewRequest)
        val list = awaitScreen(main, FragmentTSRRequestList::class.java).requireView().findViewById<ListView>(R.id.list)
        // Two rows, one for the open group and one for the closed group.
        waitFor("the groups", main) { list.childCount == 2 }
        assertEquals("1", list.getChildAt(0).findViewById<TextView>(R.id.tv_badge).text.toString())
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun myRequestsAreListedAndAFinishedJobTakesFeedback() {
        // The seed's requests, reached directly from the welcome page.
        click(welcome, R.id.btnViewRequest)
        val list = awaitScreen(main, FragmentTSRRequestList::class.java).requireView().findViewById<ListView>(R.id.list)
        val closed = main.getString(R.string.tsr_requests, "Closed")
        waitFor("the groups", main) { visibleTexts(list).contains(closed) }
        fun row(i: Int) = list.getChildAt(i).let {
            it.findViewById<TextView>(R.id.tvService).text.toString() to it.findViewById<TextView>(R.id.tv_badge).text.toString()
        }
        // The seed has no open requests and one closed job, so the rows read Open 0 and Closed 1.
        assertEquals(listOf(main.getString(R.string.tsr_requests, "Open") to "0", closed to "1"), (0 until list.childCount).map(::row))
        assertTrue(contrast(list.getChildAt(1).findViewById(R.id.tv_badge)) >= 4.5)
        // with no open requests (no arrow), the row keeps its label and the badge stays at the row's end
        list.getChildAt(0).let { assertTrue(it.findViewById<View>(R.id.tvService).width > 0 && it.findViewById<View>(R.id.tv_badge).right == it.width) }

        // Touching the closed row opens the screen of that group's jobs.
        StartPath.touch(list.getChildAt(1))
        val jobs = awaitScreen(main, FragmentTenantServiceRequest::class.java).requireView()
        waitFor("the closed job", main) { visibleTexts(jobs).contains("The meeting room is freezing") }
        assertTrue(visibleTexts(jobs).containsAll(listOf("Heating - Too cold", "Ref: TSR-900")))
        assertTrue(listOf(R.id.tvType, R.id.tvComplete, R.id.tvFeedBack).all { contrast(jobs.findViewById(it)) >= 4.5 })
        // The status label starts to the right of the type label's end, so the two never overlap.
        assertTrue(jobs.findViewById<View>(R.id.tvComplete).left > jobs.findViewById<View>(R.id.tvType).right)

        tap(jobs, string(R.string.tsr_give_feedback))
        val first = awaitScreen(main, FragmentTSRFeedBack::class.java)
        waitFor("the reasons", main) { visibleTexts(first.requireView()).contains("Speed") }
        // a reason picked here, then back to the jobs and the feedback screen again
        StartPath.touch(viewWithText(first.requireView(), "Speed"))
        settle(200) // a list answers a tap once the cell has shown pressed
        // The picked reason's text turns white.
        assertEquals(Color.WHITE, viewWithText(first.requireView(), "Speed").currentTextColor)
        StartPath.touch(first.requireView().findViewById(R.id.btnBack))
        val again = awaitScreen(main, FragmentTenantServiceRequest::class.java).requireView()
        waitFor("the closed job", main) { visibleTexts(again).contains("Ref: TSR-900") }
        tap(again, string(R.string.tsr_give_feedback))
        // Coming back must build a new feedback fragment, not reuse the first one.
        val feedback = awaitScreen(main, FragmentTSRFeedBack::class.java).also { assertNotSame(first, it) }.requireView()
        // the header's type and status stand apart
        assertTrue(feedback.findViewById<View>(R.id.tvComplete).left > feedback.findViewById<View>(R.id.tvType).right)
        waitFor("the reasons", main) { visibleTexts(feedback).containsAll(listOf("Speed", "Quality", "Communication")) }
        // the card and the comment box keep their own fill (the reason cells shared their drawable)
        val ref = drawnContrast(feedback.findViewById(R.id.tvRef), feedback.findViewById(R.id.llMainLayout))
        val comment = feedback.findViewById<TextView>(R.id.etDescription).let { drawnContrast(it, it) }
        // The message carries both ratios, so a failure shows which one fell short.
        assertTrue("card $ref, comment box $comment", ref >= 4.5 && comment >= 4.5)
        // A rating of 4 shows the "good" label.
        feedback.findViewById<RatingBar>(R.id.rbRating).rating = 4f
        assertTrue(visibleTexts(feedback).contains(string(R.string.good)))
        type(feedback.findViewById(R.id.etDescription), "Quick fix")
        // A filled rating and comment lead to the success screen with the feedback text.
        click(feedback, R.id.btnSubmit)
        val thanks = awaitScreen(main, FragmentTSRSuccess::class.java).requireView()
        assertTrue(visibleTexts(thanks).contains(string(R.string.tsr_feedback_success)))
    }

    @Test
    fun aRequestWithoutACompanyIsRefusedWithTheServersMessage() {
        // Position 0 sends no company, so the server refuses the request.
        val issue = wizard(R.id.btnProblem, company = 0, category = 1, subCategory = 1)
        click(issue, R.id.btnNo)
        click(issue, R.id.btnSubmit)

        // The server's own message is shown as it stands, and no success screen follows.
        waitFor("the server's message", main) { visibleTexts(main).contains("Missing field: tenant_hash") }
        assertTrue(main.supportFragmentManager.fragments.none { it is FragmentTSRSuccess })
    }
}
