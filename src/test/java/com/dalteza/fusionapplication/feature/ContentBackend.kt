package com.dalteza.fusionapplication.feature

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.robolectric.RuntimeEnvironment
import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.common.base.CbreApplication
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.common.consts.Config
import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.model.UserModel
import com.dalteza.fusionapplication.di.ApplicationModule
import com.dalteza.fusionapplication.feature.menu.MenuModel
import com.dalteza.fusionapplication.feature.splash.SplashActivity
import com.google.gson.Gson
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import timber.log.Timber
import java.time.Duration

/**
 * Test support for the content screens: a fresh backend stand-in with the app pointed at it, the
 * seeded user signed in as registration leaves it, the host API built by the app's own module, and
 * a bounded wait for replies that arrive on other threads.
 */
object ContentBackend {

    /**
     * Config.BASE_URL is read once per class loader, so the app's public URL settings are set as
     * AppUtil.updateConfig does when the server changes.
     */
    fun start(): BackendServer {
        val server = BackendServer().start()
        System.setProperty("app.base.url", server.baseUrl())
        Config.BASE_URL = server.baseUrl()
        AppConsts.BASE_URL = server.baseUrl()
        AppConsts.BASE_URL_API = server.baseUrl() + "api/"
        return server
    }

    /** The seeded user (token demo-user-token, email validated) as CbreConfig holds it after registration. */
    fun signIn(): CbreApplication {
        // The app's release tree reports errors to Crashlytics, an outside service with no
        // configuration here: the errors it logs are printed instead.
        Timber.uprootAll()
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (priority >= android.util.Log.ERROR) System.err.println("app error: " + message.lineSequence().first())
            }
        })
        val app = RuntimeEnvironment.getApplication() as CbreApplication
        app.cbreConfig.saveUserDetails(UserModel().apply {
            authToken = "demo-user-token"
            firstName = "Dana"
            lastName = "Demo"
            emailAddress = "dana@northwind.test"
            isEmailValidated = "1"
        })
        return app
    }

    /** HostApi as the app's Hilt graph provides it (ApplicationModule's providers, in their order). */
    fun hostApi(app: CbreApplication): HostApi {
        val module = ApplicationModule()
        val gson = Gson()
        val builder = module.provideOkHttpClientBuilder(module.provideHttpLoggingInterceptor(), app)
        val client = module.provideOkHttpClient(builder, module.provideExceptionHandlingInterceptor(gson, app))
        return module.provideHostApi(gson, module.provideRetrofit(client, module.provideBaseUrl()))
    }

    /** Runs the main looper until the condition holds; fails after [ms] (5 s), saying what was seen. */
    @JvmOverloads
    fun waitUntil(ms: Long = 5000, seen: () -> String = { "" }, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + ms
        while (true) {
            // The clock moves on too, so view frames and posted delays run as on a device.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            check(System.currentTimeMillis() < deadline) { "no reply from the backend stand-in within $ms ms ${seen()}" }
            Thread.sleep(20)
        }
    }
}

/**
 * The app's shell for screen tests: the signed-in user goes from the launcher to MainActivity (which
 * loads building, theme and menu from the stand-in), and a menu tile is tapped as FragmentMenu does.
 */
object ContentShell {
    private val opened = ArrayList<ActivityController<out Activity>>()

    /**
     * Closes the screens openMain opened, as leaving the app would: MainActivity stays an observer
     * of the app's process-wide observables until destroyed, and would answer later tests' replies.
     */
    fun closeAll() {
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        opened.clear()
    }

    fun openMain(): MainActivity {
        ContentBackend.signIn()
        // The system creates the manifest's providers before the app starts; Robolectric leaves
        // them to the test. Picasso.get() needs its own.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.dalteza.hostcore.com.squareup.picasso")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        val splash = Robolectric.buildActivity(SplashActivity::class.java).also { opened.add(it) }.setup().get()
        var next: Intent? = null
        ContentBackend.waitUntil(10_000, { "splash shows ${texts(splash.window.decorView)}, toast ${ShadowToast.getTextOfLatestToast()}" }) {
            next = shadowOf(splash).nextStartedActivity
            next != null
        }
        check(next!!.component?.className == MainActivity::class.java.name) { "the launcher opened ${next!!.component}" }
        val main = Robolectric.buildActivity(MainActivity::class.java, next).also { opened.add(it) }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    /** The menu tiles as MainActivity keeps them. */
    fun appMenu(): List<MenuModel> = (RuntimeEnvironment.getApplication() as CbreApplication).cbreConfig.appMenuData

    /** Taps the menu tile with this action and waits for its screen. */
    fun <T : Fragment> openTile(main: MainActivity, action: String, screen: Class<T>): T {
        val tile = appMenu().first { it.action == action }
        main.addFragments(tile)
        var shown: T? = null
        ContentBackend.waitUntil {
            shown = main.supportFragmentManager.findFragmentByTag(screen.simpleName)?.let { screen.cast(it) }
            shown?.isResumed == true
        }
        return shown!!
    }

    /** The texts of the shown TextViews under [view], top to bottom as laid out. */
    fun texts(view: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString().trim())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    /** The shown TextView under [view] whose text is [text]. */
    fun viewWithText(view: View, text: String): TextView {
        fun find(v: View): TextView? {
            if (!v.isShown) return null
            if (v is TextView && v.text.toString().trim() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        return checkNotNull(find(view)) { "no \"$text\" among ${texts(view)}" }
    }

    /** Taps the text as a user does: the nearest view that handles clicks, from the text up. */
    fun tap(view: View, text: String) {
        val target = generateSequence<View>(viewWithText(view, text)) { it.parent as? View }.first { it.hasOnClickListeners() }
        target.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
