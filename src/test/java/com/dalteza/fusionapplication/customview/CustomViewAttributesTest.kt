/*
 * Opens screens through StartPath against a seeded backend and checks what two custom views show.
 * The first test checks the first-name field's label on the profile tile. The second edits the
 * seed so one space needs approval, opens its booking form, and checks that the form's info label
 * carries the approval text while its negative button is hidden. Each test starts its own backend,
 * and every screen is closed after each test.
 */
package com.dalteza.fusionapplication.customview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.formfields.SingleLineTextFormFieldView
import com.dalteza.fusionapplication.feature.settings.FragmentSetting
import com.dalteza.fusionapplication.feature.sharedspace.book.BookSpaceFragment
import com.dalteza.fusionapplication.feature.sharedspace.sharedspace.SharedSpaceFragment
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.awaitScreen
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.click
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The custom views read their layout attributes by position in their styleable: a profile field
 * shows the label its layout gives, and a space that needs approval says so in
 * its info label, not on a button.
 */
@RunWith(RobolectricTestRunner::class)
class CustomViewAttributesTest {

    /**
     * Closes every screen after each test so that no activity carries into the next one.
     */
    @After fun closeScreens() = StartPath.closeAll()

    @Test
    fun aProfileFieldShowsItsLabel() {
        // The default seed is enough here, so the server handle is not kept.
        StartPath.startBackend()
        val main = StartPath().openMain()
        val profile = StartPath.openTile(main, "my_profile", FragmentSetting::class.java).requireView()
        val firstName = profile.findViewById<SingleLineTextFormFieldView>(R.id.firstNameField)!!
        // Compared as a String; a null label makes the assertion fail.
        assertEquals(main.getString(R.string.label_first_name), firstName.label?.toString())
    }

    @Test
    fun aSpaceThatNeedsApprovalSaysSoInItsInfoLabel() {
        // The seed is edited before the backend serves it. first() throws if no space is titled
        // "Board room".
        StartPath.startBackend { seed ->
            seed.getAsJsonObject("spaces").getAsJsonArray("spaces")
                .map { it.asJsonObject }.first { it.get("title").asString == "Board room" }
                .addProperty("require_approval", true)
        }
        val main = StartPath().openMain()
        val spaces = StartPath.openTile(main, "spaces", SharedSpaceFragment::class.java).requireView()
        // The list fills asynchronously, so the test waits for the row before searching the
        // RecyclerView's children.
        waitFor("the spaces", main) { "Board room" in visibleTexts(spaces) }
        val list = spaces.findViewById<RecyclerView>(R.id.recyclerview)!!
        // The row is found by its visible text rather than by position, then its card button is
        // clicked to open the booking form.
        click((0 until list.childCount).map { list.getChildAt(it) }.first { "Board room" in visibleTexts(it) }, R.id.spaces_card_button)

        val form = awaitScreen(main, BookSpaceFragment::class.java).requireView()
        val approval = form.findViewById<InfoLabelView>(R.id.requiresApprovalLabel)!!
        // Waits until the label is shown, because the form fills it after it opens.
        waitFor("the approval note", main) { approval.isShown }
        assertEquals(main.getString(R.string.spaces_requires_approval_info), approval.label?.toString())
        // isShown is false if the button or any of its ancestors is not visible, so this checks
        // that the approval note offers no button.
        assertFalse(approval.findViewById<View>(R.id.btnNegative).isShown)
    }
}
