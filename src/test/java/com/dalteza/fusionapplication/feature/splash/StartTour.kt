package com.dalteza.fusionapplication.feature.splash

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ImageView
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.feature.menu.FragmentMenu
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream

/**
 * The README's start command (`mvn -B test -Dtest=StartTour`): the app from its launcher screen
 * against the backend stand-in, as a new user sees it, through the walkthrough and registration (a
 * finger on each button where the screen lays it out) to Home, a quick link and the menu. Each
 * screen's visible texts go to target/screens/tour.txt (and the test's output), and a picture of it
 * to target/screens/NN-Screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class StartTour {

    @Before fun startBackend() { StartPath.startBackend() }

    @After fun closeScreens() = StartPath.closeAll()

    private val dir = File("target/screens").apply { deleteRecursively(); mkdirs() }
    private val tour = StringBuilder()
    private var count = 0

    private fun record(activity: Activity, name: String = activity.javaClass.simpleName) = record(activity.window.decorView, name)

    private fun record(view: View, name: String) {
        StartPath.settle(300)
        count++
        val file = "%02d-%s.png".format(count, name)
        val texts = visibleTexts(view)
        tour.append("== $file\n").append(texts.joinToString("\n") { "  $it" }).append("\n")
        println("== $name: $texts")

        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        FileOutputStream(File(dir, file)).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun newUserFromSplashToHomeAndMenu() {
        val main: MainActivity
        try {
            main = StartFlowTest.registerNewUser(StartPath {
                // the splash picture, fitted to the screen once its view has a size: waited for, so
                // a loaded machine gets its time and the picture shows it
                if (it is SplashActivity) waitFor("the splash picture", it) { it.findViewById<ImageView>(R.id.ivBackground)!!.drawable != null }
                record(it)
            })
            StartFlowTest.assertHomeShown(main)
            record(main, "Home")

            // a quick link, touched at its icon, asks the new user to confirm the e-mail address first
            StartFlowTest.touchQuickLink(main)
            record(ShadowDialog.getLatestDialog().window!!.decorView, "QuickLink")
            ShadowDialog.getLatestDialog().dismiss()

            main.findViewById<BottomNavigationView>(R.id.navigation)!!.selectedItemId = R.id.navigation_menu
            waitFor("the menu", main) {
                main.supportFragmentManager.findFragmentByTag(FragmentMenu::class.java.simpleName)?.isVisible == true
            }
            record(main, "Menu")
        } finally {
            File(dir, "tour.txt").writeText(tour.toString())
        }
    }
}
