package com.dalteza.fusionapplication.feature.hid.tutorial

import android.widget.Button
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.feature.mobileaccess.AccessTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * HID-04: the tutorial opened from registration has a first "get started" page; opened from the keys
 * screen it starts at the opening triggers; its button steps through the pages and closes on the last.
 */
@RunWith(RobolectricTestRunner::class)
class HidTutorialMainFragmentTest {

    private fun show(source: Int): HidTutorialMainFragment {
        AccessTestSupport.signIn()
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val tutorial = HidTutorialMainFragment.newInstance(source)
        tutorial.show(activity.supportFragmentManager, "tutorial")
        assertTrue(AccessTestSupport.waitUntil { tutorial.view != null })
        return tutorial
    }

    @Test
    fun tutorialFromRegistrationHasTheFirstPage() {
        val pager = show(0).requireView().findViewById<ViewPager>(R.id.viewpager)
        assertEquals(5, pager.adapter!!.count)
    }

    @Test
    fun tutorialFromTheKeysScreenStepsThroughItsPagesAndCloses() {
        val tutorial = show(1)
        val pager = tutorial.requireView().findViewById<ViewPager>(R.id.viewpager)
        val button = tutorial.requireView().findViewById<Button>(R.id.btnAction)
        assertEquals(4, pager.adapter!!.count)

        repeat(3) { button.performClick() }
        assertEquals(3, pager.currentItem)
        button.performClick()
        assertTrue(AccessTestSupport.waitUntil { !tutorial.isAdded })
        assertFalse(tutorial.isAdded)
    }
}
