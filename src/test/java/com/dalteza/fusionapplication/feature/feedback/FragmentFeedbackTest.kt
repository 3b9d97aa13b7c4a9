package com.dalteza.fusionapplication.feature.feedback

import android.os.Looper
import android.widget.EditText
import android.widget.Spinner
import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.feature.splash.StartPath
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * In the app's shell: the feedback tile offers the server's categories after a placeholder;
 * sending asks for a category and a message first, then the server's thanks are shown. The form
 * reads top to bottom: the category's label over its choice, "Tell us more" over the comment, then
 * Submit, which a finger reaches (on a phone's screen: the form does not scroll).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class FragmentFeedbackTest {

    private lateinit var server: BackendServer

    @Before fun startBackend() { server = StartPath.startBackend() }

    @After fun closeScreens() = StartPath.closeAll()

    @Test
    fun feedbackNeedsACategoryAndAMessageAndIsThenThanked() {
        val main = StartPath().openMain()
        val feedback = StartPath.openTile(main, "feedback", FragmentFeedback::class.java)
        val view = feedback.requireView()
        val spinner = view.findViewById<Spinner>(R.id.spinner_category)
        StartPath.waitFor("the reply", main) { spinner.adapter?.count == 4 }
        assertEquals("Select category", spinner.adapter.getItem(0).toString())
        val shown = { StartPath.visibleTexts(main.window.decorView) }
        fun top(id: Int) = StartPath.top(view.findViewById<android.view.View>(id))
        val tops = listOf(R.id.dummy_category, R.id.spinner_category, R.id.tvDescription, R.id.etDescription, R.id.btn_submit).map(::top)
        assertTrue("tops $tops", tops.zipWithNext().all { (above, below) -> above < below })
        val submit = view.findViewById<android.view.View>(R.id.btn_submit)
        // Each bar stays until its Dismiss (Utility.showSnackbar), and the user dismisses it before
        // the next Submit: a bar asked for while another is up waits for it to slide out, held only
        // weakly by Material's SnackbarManager, and is lost if the JVM collects garbage meanwhile.
        fun dismiss(bar: String) {
            StartPath.touch(StartPath.viewWithText(main.window.decorView, "Dismiss"))
            StartPath.waitFor("the bar to go", main) { bar !in shown() }
        }

        StartPath.touch(submit)
        StartPath.waitFor("the reply", main) { "Select at least one category" in shown() }
        dismiss("Select at least one category")

        spinner.setSelection(2)
        shadowOf(Looper.getMainLooper()).idle()
        StartPath.touch(submit)
        StartPath.waitFor("the reply", main) { "Please enter a comment" in shown() }
        dismiss("Please enter a comment")

        view.findViewById<EditText>(R.id.etDescription).setText("The app could show the lunch menu")
        StartPath.touch(submit)
        StartPath.waitFor("the reply", main) { "Thank you for your feedback" in shown() }
    }
}
