package com.dalteza.fusionapplication.feature.mobileaccess

import android.Manifest
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.common.base.CbreApplication
import com.dalteza.fusionapplication.feature.splash.SplashActivity
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's shell for the access screens: the signed-in seed user goes from the launcher to MainActivity
 * (which loads building, theme and menu from the stand-in), and a menu tile is tapped as the menu does.
 */
object AccessShell {

    private val opened = ArrayList<ActivityController<*>>()

    fun openMain(): MainActivity {
        AccessTestSupport.signIn()
        // The system creates the manifest's providers before the app starts; Robolectric leaves them
        // to the test. Picasso.get() needs its own.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.dalteza.hostcore.com.squareup.picasso")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        val splash = Robolectric.buildActivity(SplashActivity::class.java).also { opened.add(it) }.setup().get()
        var next: Intent? = null
        check(AccessTestSupport.waitUntil { shadowOf(splash).nextStartedActivity?.also { next = it } != null }) { "the launcher opened nothing" }
        check(next!!.component?.className == MainActivity::class.java.name) { "the launcher opened ${next!!.component}" }
        val main = Robolectric.buildActivity(MainActivity::class.java, next).also { opened.add(it) }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    /** Closes the screens a test opened: the app's observers are process-wide. */
    fun closeAll() {
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        opened.clear()
    }

    /** Taps the menu tile with this action and waits for a resumed screen of the given class. */
    fun <T : Fragment> openTile(main: MainActivity, action: String, screen: Class<T>): T {
        val tile = (RuntimeEnvironment.getApplication() as CbreApplication).cbreConfig.appMenuData.first { it.action == action }
        main.addFragments(tile)
        return awaitScreen(main, screen)
    }

    fun <T : Fragment> awaitScreen(main: MainActivity, screen: Class<T>): T {
        var shown: T? = null
        check(AccessTestSupport.waitUntil {
            shown = main.supportFragmentManager.fragments.filterIsInstance(screen).firstOrNull { it.isResumed }
            shown != null
        }) { "${screen.simpleName} not shown; fragments: ${main.supportFragmentManager.fragments}" }
        return shown!!
    }
}
