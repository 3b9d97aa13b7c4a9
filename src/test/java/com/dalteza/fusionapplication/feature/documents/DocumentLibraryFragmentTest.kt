/*
 * Runs the documents feature under Robolectric against a backend that is started before each test,
 * and closes every screen after each test. Each screen is found through the main activity's
 * fragment managers. Swapping the stored auth token between "expired-token" and "demo-user-token"
 * makes the server refuse or accept the next call. The first test walks from library to category
 * to the options sheet. The second sets the bad token before the tile opens and checks the view
 * model's state.
 */
package com.dalteza.fusionapplication.feature.documents

import android.content.Intent
import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.splash.StartPath
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * In the app's shell (Hilt view models): the documents tile lists the categories under
 * their sections' headings, a category lists its documents, and a document's sheet e-mails it (the
 * server's answer in an alert, its refusal in the sheet) or opens it in the browser; a refused
 * library call fails with the server's message and lists nothing.
 */
// A tall screen, so every row of a list is laid out.
@Config(qualifiers = "w400dp-h2000dp")
@RunWith(RobolectricTestRunner::class)
class DocumentLibraryFragmentTest {

    /**
     * Set afresh before each test; the browser check builds its expected link from this server's
     * base URL.
     */
    private lateinit var server: BackendServer

    @Before fun startBackend() { server = StartPath.startBackend() }

    @After fun closeScreens() = StartPath.closeAll()

    @Test
    fun aDocumentIsFoundByCategoryThenEmailedOrOpened() {
        val main = StartPath().openMain()
        val library = StartPath.openTile(main, "document_library", DocumentLibraryFragment::class.java)
        StartPath.waitFor("the reply", main) { "Guides" in StartPath.visibleTexts(library.requireView()) }
        val rows = listOf("Documents shared with you by One Canal Square.", "Building documents", "Safety", "Guides", "Northwind documents", "Lease")
        // Keeping only the expected texts and comparing the list checks that each heading and
        // category is shown, in top-to-bottom order, while ignoring any other text on screen.
        assertEquals(rows, StartPath.visibleTexts(library.requireView()).filter { it in rows })

        StartPath.tap(library.requireView(), "Guides")
        var category: DocumentCategoryFragment? = null
        StartPath.waitFor("the reply", main) {
            // The category screen is looked up by its class's simple name as tag; the nullable
            // cast keeps the wait going until it is added.
            category = main.supportFragmentManager.findFragmentByTag(DocumentCategoryFragment::class.java.simpleName) as DocumentCategoryFragment?
            category?.view?.let { "Tenant handbook" in StartPath.visibleTexts(it) } == true
        }

        StartPath.tap(category!!.requireView(), "Tenant handbook")
        // Being a function, each call finds the sheet resumed at that moment; single fails if
        // none, or more than one, is resumed.
        fun sheet() = category!!.parentFragmentManager.fragments.filterIsInstance<DocumentOptionsSheet>().single { it.isResumed }
        assertTrue(StartPath.visibleTexts(sheet().requireView()).containsAll(listOf("Tenant handbook", "Open in browser", "Email it to me")))
        StartPath.touch(sheet().requireView().findViewById(R.id.closeBtn))
        // Waiting until no sheet fragment remains makes the next tap open a new sheet rather than
        // find the closing one.
        StartPath.waitFor("the sheet to close", main) { category!!.parentFragmentManager.fragments.none { it is DocumentOptionsSheet } }

        StartPath.tap(category!!.requireView(), "Tenant handbook")
        val sheet = sheet()
        // Set after the sheet opens, so only the email request carries the expired token.
        StartPath.app().cbreConfig.userDetails.authToken = "expired-token"
        StartPath.touch(sheet.requireView().findViewById(R.id.emailRow))
        // The refusal is searched in the sheet dialog's own window, where it shows, not in the
        // activity's views.
        StartPath.waitFor("the refusal", main) { "Invalid auth key" in StartPath.visibleTexts(sheet.requireDialog().window!!.decorView) }

        // the notice lies over the sheet's last row until the user dismisses it
        StartPath.touch(StartPath.viewWithText(sheet.requireDialog().window!!.decorView, "Dismiss"))
        StartPath.waitFor("the notice to go", main) { "Invalid auth key" !in StartPath.visibleTexts(sheet.requireDialog().window!!.decorView) }
        StartPath.app().cbreConfig.userDetails.authToken = "demo-user-token"
        StartPath.touch(sheet.requireView().findViewById(R.id.emailRow))
        // The identity check excludes the sheet's own dialog, so the wait ends only when a
        // separate alert is showing.
        StartPath.waitFor("the reply", main) { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog() !== sheet.dialog }
        assertTrue(StartPath.visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView)
            .contains("The document has been emailed to dana@northwind.test"))

        StartPath.touch(sheet.requireView().findViewById(R.id.browserRow))
        // Reads the intent the activity started through its Robolectric shadow; no browser is
        // launched.
        val browser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // The link must be this test's server base URL joined with the document's file path.
        assertEquals(server.baseUrl() + "files/handbook.pdf", browser.data.toString())
    }

    @Test
    fun aRefusedLibraryCallFailsWithTheServersMessage() {
        val main = StartPath().openMain()
        // Set before the tile opens, so the library's first request is the refused one.
        StartPath.app().cbreConfig.userDetails.authToken = "expired-token"
        val library = StartPath.openTile(main, "document_library", DocumentLibraryFragment::class.java)
        StartPath.waitFor("the refusal", main) { library.viewModel.state.value is Resource.Failure }
        assertEquals("Invalid auth key", (library.viewModel.state.value as Resource.Failure).throwable?.message)
        // Guides is listed in the first test; its absence here shows the refused call listed no
        // categories.
        assertFalse("Guides" in StartPath.visibleTexts(library.requireView()))
    }
}
