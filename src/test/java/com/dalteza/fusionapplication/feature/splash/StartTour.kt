package com.dalteza.fusionapplication.feature.splash

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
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
import java.io.File
import java.io.FileOutputStream

/**
 * The README's start command (`mvn -B test -Dtest=StartTour`): the app from its launcher screen
 * against the backend stand-in, as a new user sees it, through the walkthrough and registration to
 * Home and its menu. Each screen's visible texts go to target/screens/tour.txt (and the test's
 * output), and a picture of it to target/screens/NN-Screen.png.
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

    private fun record(activity: Activity, name: String = activity.javaClass.simpleName) {
        StartPath.settle(300)
        count++
        val file = "%02d-%s.png".format(count, name)
        val texts = visibleTexts(activity)
        tour.append("== $file\n").append(texts.joinToString("\n") { "  $it" }).append("\n")
        println("== $name: $texts")

        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        FileOutputStream(File(dir, file)).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun newUserFromSplashToHomeAndMenu() {
        val main: MainActivity
        try {
            main = StartFlowTest.registerNewUser(StartPath { record(it) })
            StartFlowTest.assertHomeShown(main)
            record(main, "Home")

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
