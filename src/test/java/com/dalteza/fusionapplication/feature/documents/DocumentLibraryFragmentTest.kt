package com.dalteza.fusionapplication.feature.documents

import android.content.Intent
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
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * DOC-01/02 in the app's shell (Hilt view models): the documents tile lists the categories, a
 * category lists its documents, and a document's sheet e-mails it (the server's answer in an alert)
 * or opens it in the browser.
 */
// A tall screen, so every row of a list is laid out.
@Config(qualifiers = "w400dp-h2000dp")
@RunWith(RobolectricTestRunner::class)
class DocumentLibraryFragmentTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = StartPath.startBackend()
    }

    @After
    fun tearDown() {
        StartPath.closeAll()
        server.stop()
    }

    @Test
    fun aDocumentIsFoundByCategoryThenEmailedOrOpened() {
        val main = StartPath().openMain()
        val library = StartPath.openTile(main, "document_library", DocumentLibraryFragment::class.java)
        StartPath.waitFor("the reply", main) { "Guides" in StartPath.visibleTexts(library.requireView()) }

        StartPath.tap(library.requireView(), "Guides")
        var category: DocumentCategoryFragment? = null
        StartPath.waitFor("the reply", main) {
            category = main.supportFragmentManager.findFragmentByTag(DocumentCategoryFragment::class.java.simpleName) as DocumentCategoryFragment?
            category?.view?.let { "Tenant handbook" in StartPath.visibleTexts(it) } == true
        }

        StartPath.tap(category!!.requireView(), "Tenant handbook")
        val sheet = category!!.parentFragmentManager.fragments.filterIsInstance<DocumentOptionsSheet>().single()
        sheet.requireView().findViewById<android.view.View>(R.id.emailRow).performClick()
        StartPath.waitFor("the reply", main) { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog() !== sheet.dialog }
        assertTrue(StartPath.visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView)
            .contains("The document has been emailed to dana@northwind.test"))

        sheet.requireView().findViewById<android.view.View>(R.id.browserRow).performClick()
        val browser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(server.baseUrl() + "files/handbook.pdf", browser.data.toString())
    }
}
