/*
 * Drives the service-request tile against a local backend under Robolectric, from its landing page
 * to the form, the confirmation and the my-requests groups. Every test first calls open, directly
 * or through openClosedJobs; open starts the backend from the seed, optionally edited by a lambda,
 * opens the main activity and the tile, and waits for the landing page, and @After closes it all.
 * Form steps chain: send calls fill, which needs the form already open, then submits and waits for
 * the confirmation screen. Tests check the result on screen, through BackendProbe, or by stopping
 * or locking the backend, and some turn the phone to see that nothing reopens by itself.
 */
package com.dalteza.fusionapplication.feature.tsr

import android.view.View
import android.widget.TextView
import com.dalteza.backend.BackendProbe
import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.ConfirmationFragment
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.feature.FormInput.pick
import com.dalteza.fusionapplication.feature.FormInput.type
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.awaitScreen
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.click
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.dialogRoot
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.settle
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.tap
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.touch
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.viewWithText
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import com.dalteza.fusionapplication.feature.tsr.request.TsrRequestFragment
import com.dalteza.fusionapplication.feature.tsr.requests.TsrRequestInfoDialog
import com.dalteza.fusionapplication.feature.tsr.requests.TsrRequestsFragment
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * From the "Service requests" tile: the landing page of the building's form, an issue
 * and a request sent through the form (an empty one first), and my requests grouped by status.
 */
@RunWith(RobolectricTestRunner::class)
class TsrJobsTest {
    /**
     * Reassigned by StartPath.turn, which hands back the recreated activity; later lookups must go
     * through the new one.
     */
    private lateinit var main: MainActivity
    /**
     * Kept so a test can stop the server, read what it received, or lock its store.
     */
    private lateinit var backend: BackendServer

    /** The seed's user on the tile's landing page. */
    private fun open(seedEdit: ((JsonObject) -> Unit)? = null) {
        // Null keeps the seed as it is; a lambda changes the seed's JSON before the backend serves
        // it.
        backend = StartPath.startBackend(seedEdit)
        main = StartPath().openMain()
        StartPath.openTile(main, "tsr", TsrMainFragment::class.java)
        // The safe call and the comparison with true make this wait until the button exists and is
        // shown, rather than throwing on a null view.
        waitFor("the landing page", main) { main.findViewById<View>(R.id.issueBtn)?.isShown == true }
    }

    @After fun close() = StartPath.closeAll()

    private fun string(id: Int) = main.getString(id)

    /** Fills the open form with the category, sub-category and comment, and accepts charges. */
    private fun fill(category: String, subCategory: String, comment: String): View {
        // Waits for the form rather than opening it, so the caller must already have tapped one of
        // the landing page's entries.
        val form = awaitScreen(main, TsrRequestFragment::class.java).requireView()
        pick(main, form.findViewById(R.id.categoryField), category)
        pick(main, form.findViewById(R.id.subCategoryField), subCategory)
        // Without this touch the submission is refused with the charges error, as the empty-form
        // test checks.
        touch(viewWithText(form, "I accept any service charges"))
        type(form.findViewById(R.id.commentsField), comment)
        return form
    }

    /** Fills the open form and sends it; the confirmation screen that follows. */
    private fun send(category: String, subCategory: String, comment: String): View {
        // Clicks submit on the very form view that fill returned.
        click(fill(category, subCategory, comment), R.id.submitBtn)
        return awaitScreen(main, ConfirmationFragment::class.java).requireView()
    }

    /** The seed's closed job, given a photo, listed in My requests; the screen of its group. */
    private fun openClosedJobs(): View {
        // The edit runs before the backend starts, so the first seeded job is served with a photo.
        open { seed -> seed.getAsJsonObject("tsr").getAsJsonArray("jobs")[0].asJsonObject.addProperty("photo", "{BASE}files/cold_room.png") }
        touch(viewWithText(main.window.decorView, string(R.string.common_my_request)))
        // The group label comes from the same format string the app uses, filled with the status,
        // so the match stays exact.
        val closed = main.getString(R.string.tsr_requests, "Closed")
        waitFor("my requests", main) { visibleTexts(main).contains(closed) }
        tap(main.window.decorView, closed)
        val jobs = awaitScreen(main, TsrRequestsFragment::class.java).requireView()
        // The see-more text appears only once the job rows are bound, so the returned screen is
        // ready to tap.
        waitFor("the job's see more", main) {
            jobs.findViewById<TextView>(R.id.detailsLabel)?.text?.contains(string(R.string.tsr_see_more)) == true
        }
        return jobs
    }

    @Test
    fun theLandingPageOffersTheFormsOfTheBuilding() {
        open()
        // Both entries are shown, and the external button is not.
        assertTrue(visibleTexts(main).containsAll(listOf(string(R.string.tsr_dummy_issue), string(R.string.tsr_dummy_request))))
        assertFalse(main.findViewById<View>(R.id.externalBtn).isShown)

        tap(main.window.decorView, string(R.string.tsr_dummy_issue))
        val form = awaitScreen(main, TsrRequestFragment::class.java).requireView()
        // The form carries the chosen entry's title and the seed's default tenant before anything
        // is picked.
        assertTrue(visibleTexts(form).containsAll(listOf(string(R.string.tsr_dummy_issue), "Northwind Ltd")))
        pick(main, form.findViewById(R.id.tenantField), "Contoso Partners")
        pick(main, form.findViewById(R.id.categoryField), "Heating")
        assertTrue(visibleTexts(form).containsAll(listOf("Contoso Partners", "Heating")))
    }

    @Test
    fun anEmptyFormIsFlaggedThenAnIssueAndARequestAreSent() {
        open()
        tap(main.window.decorView, string(R.string.tsr_dummy_issue))
        val form = awaitScreen(main, TsrRequestFragment::class.java).requireView()
        // With nothing filled, one submit shows all four errors together and the form stays open.
        click(form, R.id.submitBtn)
        assertTrue(visibleTexts(form).containsAll(listOf(string(R.string.tsr_category_error), string(R.string.tsr_sub_category_error),
            string(R.string.tsr_charges_error), string(R.string.tsr_comment_error))))

        val issue = send("Heating", "Too hot", "Radiator stuck on")
        // The confirmation shows the new request's reference, which starts with TSR-.
        assertTrue(visibleTexts(issue).any { it.startsWith("TSR-") })

        click(issue, R.id.dismissBtn)
        // Dismissing goes back to the landing page; requestBtn being shown is taken as the sign it
        // is back.
        waitFor("the landing page", main) { main.findViewById<View>(R.id.requestBtn)?.isShown == true }
        tap(main.window.decorView, string(R.string.tsr_dummy_request))
        assertTrue(visibleTexts(send("Cleaning", "Windows", "Clean the meeting room windows")).any { it.startsWith("TSR-") })
        // both were sent accepting charges
        assertEquals(listOf("1", "1"), BackendProbe.tsrs(backend).map { it.asJsonObject["tenantcharge"].asString })
    }

    @Test
    fun turningThePhoneOnTheFormOfASentIssueShowsNoConfirmationAgain() {
        open()
        tap(main.window.decorView, string(R.string.tsr_dummy_issue))
        send("Heating", "Too hot", "Radiator stuck on")
        // Back from the confirmation returns to the form, which the next line waits for.
        main.onBackPressed()
        awaitScreen(main, TsrRequestFragment::class.java)

        // Turning recreates the activity; no ConfirmationFragment may come back with the restored
        // fragments.
        main = StartPath.turn(main)
        assertTrue(main.supportFragmentManager.fragments.none { it is ConfirmationFragment })
    }

    @Test
    fun myRequestsAreGroupedByStatusAndAGroupListsItsJobs() {
        open()
        tap(main.window.decorView, string(R.string.tsr_dummy_issue))
        val issue = send("Heating", "Too hot", "Radiator stuck on")
        // The confirmation's call to action leads to my requests.
        click(issue, R.id.ctaBtn)

        val open = main.getString(R.string.tsr_requests, "Open")
        waitFor("my requests", main) { visibleTexts(main).contains(open) }
        val groups = visibleTexts(main)
        // The group's count is read from the text right after its label; the one issue just sent
        // makes it "1".
        assertEquals("1", groups[groups.indexOf(open) + 1])
        tap(main.window.decorView, open)

        val jobs = awaitScreen(main, TsrRequestsFragment::class.java).requireView()
        waitFor("the open jobs", main) { visibleTexts(jobs).any { it.startsWith("Radiator stuck on") } }
        // The job row shows its kind, "issue", as sent from that entry.
        assertTrue(visibleTexts(jobs).contains("issue"))
        // last updated, as the app's other dates read: yyyy-MM-dd HH:mm:ss
        assertTrue(visibleTexts(jobs).any { Regex("""\d{4}-\d\d-\d\d \d\d:\d\d:\d\d""").matches(it) })
    }

    @Test
    fun aGroupSeenEarlierDoesNotOpenByItselfWhenThePhoneTurns() {
        openClosedJobs()
        // Back from the closed group to my requests, which is confirmed before turning.
        main.onBackPressed()
        waitFor("my requests", main) { visibleTexts(main).contains(main.getString(R.string.tsr_requests, "Closed")) }

        // The group screen was left, so a recreated activity must not restore it.
        main = StartPath.turn(main)
        assertTrue(main.supportFragmentManager.fragments.none { it is TsrRequestsFragment })
    }

    @Test
    fun aClosedJobDialogDoesNotOpenAgainWhenThePhoneTurns() {
        val jobs = openClosedJobs()
        // Touching see more opens the job's dialog, and the close button on the dialog's root
        // dismisses it.
        touch(jobs.findViewById(R.id.detailsLabel))
        click(dialogRoot(main), R.id.closeBtn)

        main = StartPath.turn(main)
        // Gives a restored dialog time to appear before the check.
        settle(300)
        assertTrue(main.supportFragmentManager.fragments.none { it is TsrRequestInfoDialog })
    }

    @Test
    fun aJobsPhotoThatArrivesAfterItsDialogClosedLeavesTheAppRunning() {
        val jobs = openClosedJobs()
        // the photo is held at the server until the dialog has closed
        synchronized(backend.store()) {
            // The dialog opens, waits briefly and closes while the store is locked, so the photo's
            // reply can only come after the dialog is gone.
            touch(jobs.findViewById(R.id.detailsLabel))
            settle(100)
            click(dialogRoot(main), R.id.closeBtn)
        }
        // After the lock is released the late photo arrives; the screen still being shown means
        // its arrival did not end the activity.
        settle(500)
        assertTrue(jobs.isShown)
    }

    @Test
    fun aSubmissionThatCannotReachTheServerShowsTheErrorAndKeepsTheForm() {
        open()
        tap(main.window.decorView, string(R.string.tsr_dummy_issue))
        val form = fill("Heating", "Too hot", "Radiator stuck on")
        // Stopped only after the form is filled, so only the submission itself fails.
        backend.stop()
        click(form, R.id.submitBtn)

        // The generic error string is shown, and no confirmation follows.
        waitFor("the error", main) { visibleTexts(main).contains(string(R.string.error)) }
        assertTrue(main.supportFragmentManager.fragments.none { it is ConfirmationFragment })
    }
}
