/*
 * Opens the loading bay tile against a started backend and taps its filter icon. It then checks
 * that the sheet shows its sections and options with Done below the list. Last, it checks that
 * choosing Closed and confirming removes the open Bay A from the bay list.
 */
package com.dalteza.fusionapplication.feature.filter

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.feature.loadingbay.LoadingBayMainFragment
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.click
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.tap
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * From the loading bay list's filter icon: the sheet lists its sections and options above
 * Done, and the chosen filter is applied to the list (no bay is closed, so none is left).
 */
@Config(qualifiers = "w400dp-h2000dp")
@RunWith(RobolectricTestRunner::class)
class FilterTest {

    @After fun closeScreens() = StartPath.closeAll()

    @Test
    fun theFilterSheetFiltersTheList() {
        StartPath.startBackend()
        val main = StartPath().openMain()
        val bays = StartPath.openTile(main, "loading_bay", LoadingBayMainFragment::class.java)
        waitFor("the bays", main) { "Bay A" in visibleTexts(bays.requireView()) }

        click(bays.requireView(), R.id.menu_icon)
        // The sheet counts as open only once the latest dialog is showing. The next line then
        // reads that same dialog's decor view.
        waitFor("the filter sheet", main) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        // The options can appear after the sheet itself, so this waits for one of them first.
        waitFor("the options", main) { "Ascending" in visibleTexts(sheet) }
        val texts = visibleTexts(sheet)
        // Only presence is checked here; the order of the texts is not.
        assertTrue(texts.toString(), texts.containsAll(listOf("Filter", "Default", "Open", "Closed", "Sort by", "Descending", "Ascending")))
        val list = sheet.findViewById<android.view.View>(R.id.filterListView)!!
        // The tall 2000 dp screen gives the sheet room to lay out in full, so Done's top can be
        // compared with the list's bottom.
        assertTrue("Done lies below the list", sheet.findViewById<android.view.View>(R.id.doneBtn)!!.top >= list.bottom)

        tap(sheet, "Closed")
        tap(sheet, "Done")
        // Once Closed is chosen, Bay A going from the list shows that the filter was applied.
        waitFor("the filtered list", main) { "Bay A" !in visibleTexts(bays.requireView()) }
    }
}
