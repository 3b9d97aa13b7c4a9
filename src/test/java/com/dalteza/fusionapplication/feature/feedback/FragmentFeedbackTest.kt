package com.dalteza.fusionapplication.feature.feedback

import android.os.Looper
import android.widget.EditText
import android.widget.Spinner
import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.feature.splash.StartPath
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * FB-01 in the app's shell: the feedback tile offers the server's categories after a placeholder;
 * sending asks for a category and a message first, then the server's thanks are shown.
 */
@RunWith(RobolectricTestRunner::class)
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

        view.findViewById<android.view.View>(R.id.btn_submit).performClick()
        StartPath.waitFor("the reply", main) { "Select at least one category" in shown() }

        spinner.setSelection(2)
        shadowOf(Looper.getMainLooper()).idle()
        view.findViewById<android.view.View>(R.id.btn_submit).performClick()
        StartPath.waitFor("the reply", main) { "Please enter a comment" in shown() }

        view.findViewById<EditText>(R.id.etDescription).setText("The app could show the lunch menu")
        view.findViewById<android.view.View>(R.id.btn_submit).performClick()
        StartPath.waitFor("the reply", main) { "Thank you for your feedback" in shown() }
    }
}
