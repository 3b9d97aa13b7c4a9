package com.dalteza.fusionapplication.feature.comfy

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.feature.comfy.complete.ComfyCompleteFragment
import com.dalteza.fusionapplication.feature.comfy.main.ComfyFragment
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.tap
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * From the Comfy tile: the tenant's floor plan shows, a tap on it sets the user's spot, and
 * "Too hot" is sent for it; the complete screen shows the server's answer. A spot outside the
 * server's plan is refused with its message.
 */
@Config(qualifiers = "w400dp-h2000dp")
@RunWith(RobolectricTestRunner::class)
class ComfyTest {

    @After fun closeScreens() = StartPath.closeAll()

    /** The Comfy tile's floor plan, once its picture is shown; the user taps its middle. */
    private fun tapThePlan(seedEdit: ((JsonObject) -> Unit)? = null): Pair<MainActivity, ComfyFragment> {
        StartPath.startBackend(seedEdit)
        val main = StartPath().openMain()
        val comfy = StartPath.openTile(main, "comfy", ComfyFragment::class.java)
        val plan = comfy.requireView().findViewById<View>(R.id.map_image)
        waitFor("the floor plan", main) { plan.width > 0 && plan.height > 0 && (plan as android.widget.ImageView).drawable != null }
        StartPath.settle(200)

        // A single tap, as the user's finger gives it: confirmed once no second tap follows.
        val t = SystemClock.uptimeMillis()
        plan.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, plan.width / 2f, plan.height / 2f, 0))
        plan.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, plan.width / 2f, plan.height / 2f, 0))
        return main to comfy
    }

    @Test
    fun tooHotIsSentForTheSpotTappedOnThePlan() {
        val (main, comfy) = tapThePlan()
        waitFor("the comfort choices", main) { "Too hot" in visibleTexts(comfy.requireView()) }

        tap(comfy.requireView(), "Too hot")
        val done = StartPath.awaitScreen(main, ComfyCompleteFragment::class.java)
        waitFor("the answer", main) { visibleTexts(done.requireView()).any { it.startsWith("Asked for") } }
        assertTrue(visibleTexts(done.requireView()).contains("Thanks for telling us"))
    }

    @Test
    fun aSpotOutsideTheServersPlanIsRefused() {
        // The server's plan is smaller than any spot on the picture.
        val (main, comfy) = tapThePlan { seed -> seed.getAsJsonArray("comfy_floorplans")[0].asJsonObject.apply { addProperty("width", 0); addProperty("height", 0) } }
        waitFor("the refusal", main) { "This point is outside the floor plan" in visibleTexts(main) }
        assertTrue("Too hot" !in visibleTexts(comfy.requireView()))
    }

    /** The pin dropped by the tap is drawn: the plan, drawn before the tap, asks for a new frame. */
    @Test
    fun theTapAsksForTheFrameThatDrawsThePin() {
        val (main, comfy) = tapThePlan()
        // The frame a phone draws before the tap is confirmed; the next one redraws only the views marked for it.
        val plan = comfy.requireView().findViewById<View>(R.id.map_image)
        plan.draw(Canvas(Bitmap.createBitmap(plan.width, plan.height, Bitmap.Config.ARGB_8888)))
        waitFor("the comfort choices", main) { "Too hot" in visibleTexts(comfy.requireView()) }
        assertTrue(plan.isDirty)
    }
}
