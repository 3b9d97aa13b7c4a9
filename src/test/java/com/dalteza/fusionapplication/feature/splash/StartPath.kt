package com.dalteza.fusionapplication.feature.splash

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.util.Log
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper
import android.graphics.drawable.GradientDrawable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.cardview.widget.CardView
import androidx.core.graphics.ColorUtils
import com.google.android.material.shape.MaterialShapeDrawable
import java.time.Duration
import com.dalteza.backend.BackendServer
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.common.base.AndroidKeyStoreStandIn
import com.dalteza.fusionapplication.common.base.CbreApplication
import com.dalteza.fusionapplication.data.model.UserModel
import com.dalteza.fusionapplication.feature.home.HomeFragment
import com.dalteza.fusionapplication.feature.menu.FragmentMenu
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import com.dalteza.fusionapplication.data.model.response.AppConfiguration
import com.dalteza.fusionapplication.utility.AppUtil
import com.squareup.picasso.PicassoProvider
import android.app.Application
import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import java.lang.reflect.Modifier
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import timber.log.Timber

/**
 * The start path as a user walks it: the app pointed at the backend stand-in, the permissions the
 * splash asks for granted, and each screen brought up from the intent the one before it started.
 */
class StartPath(private val onScreen: (Activity) -> Unit = {}) {
    private var current: ActivityController<out Activity>? = null

    init {
        AndroidKeyStoreStandIn.install()
        // The system creates the manifest's providers before the app starts; Robolectric leaves
        // them to the test. Picasso.get() needs its own; FileProvider reads its paths in this app's files
        // (a photo's upload saves there), not an earlier test's.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.dalteza.hostcore.com.squareup.picasso")
        Robolectric.buildContentProvider(FileProvider::class.java)
            .create(app().packageManager.resolveContentProvider("com.dalteza.hostcore.provider", PackageManager.GET_META_DATA)!!)
        startProcessLifecycle()
        // A service the app binds (MainActivity binds the HID service) is created and hands its
        // binder to the connection, as the system does; Robolectric otherwise connects a null
        // name and binder.
        System.setProperty(BIND_REAL_SERVICES, "true")
        // The app reports errors to Crashlytics (ReleaseTree), which would send them to Google's
        // servers for the local stand-in project: the errors it logs are printed instead.
        Timber.uprootAll()
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (priority >= Log.ERROR) System.err.println("app error: " + message.lineSequence().first())
            }
        })
    }

    /** Brings up the launcher screen. */
    fun launch(): SplashActivity {
        grantStartPermissions()
        return show(Robolectric.buildActivity(SplashActivity::class.java))
    }

    /** Waits until [from] starts [expected], then brings that screen up; the one left behind stops. */
    fun <T : Activity> follow(from: Activity, expected: Class<T>): T {
        var intent: Intent? = null
        waitFor("${from.javaClass.simpleName} to open ${expected.simpleName}", from) {
            intent = shadowOf(from).nextStartedActivity
            intent != null
        }
        val started = intent!!
        check(started.component?.className == expected.name) {
            "${from.javaClass.simpleName} opened ${started.component?.className}, not ${expected.name}"
        }
        return show(Robolectric.buildActivity(expected, started))
    }

    private fun <T : Activity> show(controller: ActivityController<T>): T {
        current?.let { previous ->
            if (previous.get().isFinishing) previous.pause().stop().destroy() else previous.pause().stop()
        }
        current = controller
        opened.add(controller)
        val activity = controller.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        onScreen(activity)
        return activity
    }

    /**
     * The seed's registered user (token demo-user-token, e-mail confirmed) as registration leaves
     * it, from the launcher to Home.
     */
    fun openMain(): MainActivity {
        app().cbreConfig.saveUserDetails(UserModel().apply {
            authToken = "demo-user-token"
            name = "Dana Demo"
            firstName = "Dana"
            lastName = "Demo"
            mobilePrefix = "+44"
            mobileMin = 9
            mobileMax = 11
            mobileNumber = "7700900001"
            emailAddress = "dana@northwind.test"
            isEmailValidated = "1"
        })
        val main = follow(launch(), MainActivity::class.java)
        waitFor("Home", main) {
            main.supportFragmentManager.findFragmentByTag(HomeFragment::class.java.simpleName)?.isVisible == true
        }
        return main
    }

    companion object {
        private val opened = ArrayList<ActivityController<out Activity>>()
        private var processStartedFor: Application? = null
        private const val BIND_REAL_SERVICES = "robolectric.bindRealServices"

        /**
         * androidx.startup's provider as the system creates the manifest's providers: it starts
         * ProcessLifecycleOwner, which tells the app whether it is in the foreground
         * (CbreApplication.isForeground). Both keep static state that outlives Robolectric's
         * per-test application: AppInitializer the instance of the first application of this JVM,
         * whose initializers have run, and ProcessLifecycleOwner the counts of the screens it saw
         * start and resume, which an earlier test may have left open, and a registry that holds
         * the observers of every earlier test's application (their ApplicationObserver would
         * upload their own cache, with this application's user, when this process starts or
         * stops). A new process has none of them: its owner's registry starts empty, the provider
         * runs, and then the application's onCreate adds its observers. Nor has it Material's
         * SnackbarManager, which keeps as shown a bar that an earlier test's closed screen left up
         * (the hide it posted when its window went never ran) and would queue this test's first bar
         * behind it.
         */
        private fun startProcessLifecycle() {
            val app = app()
            if (processStartedFor === app) return
            processStartedFor = app
            Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
                .apply { isAccessible = true }.set(null, null)
            AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
            val owner = ProcessLifecycleOwner.get()
            @Suppress("UNCHECKED_CAST")
            val observers = (LifecycleRegistry::class.java.getDeclaredField("observerMap").apply { isAccessible = true }
                .get(owner.lifecycle) as Iterable<Map.Entry<LifecycleObserver, *>>).map { it.key }
            ProcessLifecycleOwner::class.java.getDeclaredField("registry").apply { isAccessible = true }.set(owner, LifecycleRegistry(owner))
            mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true).forEach { (field, value) ->
                ProcessLifecycleOwner::class.java.getDeclaredField(field).apply { isAccessible = true }.set(owner, value)
            }
            Robolectric.setupContentProvider(InitializationProvider::class.java, "com.dalteza.hostcore.androidx-startup")
            observers.filter { applicationOf(it).let { own -> own == null || own === app } }.forEach { owner.lifecycle.addObserver(it) }
        }

        /** The application [observer] is, or the one of the context it holds; null for neither. */
        private fun applicationOf(observer: Any): Application? = observer as? Application
            ?: observer.javaClass.declaredFields.filter { !Modifier.isStatic(it.modifiers) && Context::class.java.isAssignableFrom(it.type) }
                .firstNotNullOfOrNull { (it.apply { isAccessible = true }.get(observer) as Context?)?.applicationContext as? Application }

        fun app(): CbreApplication = RuntimeEnvironment.getApplication() as CbreApplication

        /**
         * Starts a backend stand-in and points the app at it; [seedEdit] changes a copy of the seed
         * first. The stand-in is left running after the test: requests still in flight end normally.
         */
        fun startBackend(seedEdit: ((JsonObject) -> Unit)? = null): BackendServer {
            val server = if (seedEdit == null) BackendServer().start() else {
                val seed = JsonParser.parseString(File("stubs/backend/seed.json").readText()).asJsonObject
                seedEdit(seed)
                val file = File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }
                BackendServer(file.path).start()
            }
            pointAppAt(server)
            return server
        }

        /** The Menu tab selected from code (MainShellTest touches it): the tile grid once it holds the server's tiles. */
        fun openMenu(main: MainActivity): RecyclerView {
            main.findViewById<BottomNavigationView>(R.id.navigation)!!.selectedItemId = R.id.navigation_menu
            return menuGrid(main)
        }

        /** The menu's tile grid once the menu is shown and holds the server's tiles. */
        fun menuGrid(main: MainActivity): RecyclerView {
            var menu: FragmentMenu? = null
            waitFor("the menu", main) {
                menu = (main.supportFragmentManager.findFragmentByTag(FragmentMenu::class.java.simpleName) as FragmentMenu?)
                    ?.takeIf { it.isVisible }
                menu != null
            }
            val grid = menu!!.requireView().findViewById<RecyclerView>(R.id.grid_menu_list)!!
            waitFor("the tiles", main) { grid.childCount > 0 }
            return grid
        }

        /** Taps the tile titled [title] in the menu grid, scrolling to it as a user would. */
        fun tapTile(main: MainActivity, grid: RecyclerView, title: String) {
            fun shown() = (0 until grid.childCount).map { grid.getChildAt(it) }.firstOrNull { visibleTexts(it).contains(title) }
            var tile = shown()
            var position = 0
            while (tile == null && position < (grid.adapter?.itemCount ?: 0)) {
                grid.scrollToPosition(position++)
                grid.measure(View.MeasureSpec.makeMeasureSpec(grid.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(grid.height, View.MeasureSpec.EXACTLY))
                grid.layout(grid.left, grid.top, grid.right, grid.bottom)
                tile = shown()
            }
            checkNotNull(tile) { "no tile \"$title\" in the menu" }.findViewById<View>(R.id.cv_main)!!.performClick()
            settle(50)
        }

        /** Opens the menu and taps the server's tile for [action]; waits for its resumed [screen]. */
        fun <T : Fragment> openTile(main: MainActivity, action: String, screen: Class<T>): T {
            val tile = app().cbreConfig.appMenuData.first { it.action == action }
            tapTile(main, openMenu(main), tile.title)
            return awaitScreen(main, screen)
        }

        /** Waits for a resumed fragment of class [screen] in [host]. */
        fun <T : Fragment> awaitScreen(host: FragmentActivity, screen: Class<T>): T {
            var shown: T? = null
            waitFor(screen.simpleName, host) {
                shown = host.supportFragmentManager.fragments.filterIsInstance(screen).firstOrNull { it.isResumed }
                shown != null
            }
            return shown!!
        }

        /** The window of the dialog or sheet shown last over [host]; a dialog is a window of its own. */
        fun dialogRoot(host: FragmentActivity): View {
            fun shown(fm: FragmentManager): List<DialogFragment> = fm.fragments.flatMap { f ->
                (if (f is DialogFragment && f.dialog?.isShowing == true) listOf(f) else emptyList()) +
                    (if (f.isAdded) shown(f.childFragmentManager) else emptyList())
            }
            return checkNotNull(shown(host.supportFragmentManager).lastOrNull()) { "no dialog shown" }.requireDialog().window!!.decorView
        }

        /**
         * Closes every screen the paths of a test opened, as leaving the app would: the app's
         * observers are process-wide, and a screen left open would still answer the next test's
         * replies.
         */
        fun closeAll() {
            opened.forEach { runCatching { it.pause().stop() } }
            // ProcessLifecycleOwner sends the app to the background 700 ms after its last screen
            // paused.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            opened.forEach { runCatching { it.destroy() } }
            opened.clear()
            System.clearProperty(BIND_REAL_SERVICES)
        }

        /**
         * Brings up the screen of class [expected] that the app started from outside its screens (an
         * SDK's see-through prompt host), as the system does, over the screens already up.
         */
        fun <T : Activity> bringUp(expected: Class<T>, screen: Activity? = null): T {
            var started: Intent? = null
            waitFor("${expected.simpleName} to be started", screen) {
                started = shadowOf(app()).nextStartedActivity?.takeIf { it.component?.className == expected.name }
                started != null
            }
            return Robolectric.buildActivity(expected, started).also { opened.add(it) }.setup().get()
        }

        /** The phone turned: [screen] is made again with its fragments, their view models kept; the new screen. */
        fun turn(screen: MainActivity): MainActivity {
            screen.recreate()
            shadowOf(Looper.getMainLooper()).idle()
            return ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).filterIsInstance<MainActivity>().single()
        }

        /** The user leaves [screen] for a system one (settings, a permission prompt) and comes back to it. */
        fun comeBackTo(screen: Activity) {
            opened.first { it.get() === screen }.pause().stop().restart().start().resume()
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** Points the app's server address at [server], as AppUtil.updateConfig does for a chosen configuration. */
        fun pointAppAt(server: BackendServer) {
            System.setProperty("app.base.url", server.baseUrl())
            System.setProperty("app.braxos.url", server.braxosUrl())
            System.setProperty("kastlesdk.base.url", server.kastleUrl())
            // Config and AppConsts keep the address they read when first loaded; a sandbox that
            // earlier test classes used may hold another server's.
            AppUtil.updateConfig(AppConfiguration().apply { endpoint = server.baseUrl() })
        }

        /**
         * What the seed's registered user asks the server from another phone (a booking made
         * earlier, say): POST [body] to the app's server as that user, the reply's JSON.
         */
        fun fromOtherPhone(action: String, body: String): JsonObject {
            val call = java.net.URL(System.getProperty("app.base.url") + "api/" + action).openConnection() as java.net.HttpURLConnection
            call.requestMethod = "POST"
            call.doOutput = true
            call.setRequestProperty("Authorization", "demo-user-token")
            call.outputStream.use { it.write(body.toByteArray()) }
            return JsonParser.parseString(call.inputStream.reader().readText()).asJsonObject
        }

        fun grantStartPermissions() {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        }

        /**
         * Runs the main looper, letting the network threads answer, until [done] holds (at most [ms]).
         * The looper's clock moves on with each round, so posted delays run too.
         */
        fun waitFor(what: String, screen: Activity? = null, ms: Long = 10_000, done: () -> Boolean) {
            val end = System.currentTimeMillis() + ms
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                if (done()) return
                if (System.currentTimeMillis() > end) {
                    throw AssertionError("timed out waiting for $what; toast: ${ShadowToast.getTextOfLatestToast()}; screen: ${screen?.let { visibleTexts(it) }}")
                }
                Thread.sleep(20)
            }
        }

        /** Lets the looper and the network threads run for [ms] (images, lists). */
        fun settle(ms: Long) {
            val end = System.currentTimeMillis() + ms
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(20)
            }
        }

        /** The top edge of [view] in its window, where a user sees it. */
        fun top(view: View): Int = IntArray(2).also { view.getLocationInWindow(it) }[1]

        /**
         * How [text] reads where it lies: its colour (its first coloured span's, where set) on the
         * nearest opaque fill under it (a dialog's inset window background included).
         */
        fun contrast(text: TextView): Double {
            val colour = (text.text as? Spanned)?.getSpans(0, text.length(), ForegroundColorSpan::class.java)?.firstOrNull()?.foregroundColor
            fun fillOf(b: Drawable?): Int? = when (b) {
                is ColorDrawable -> b.color; is GradientDrawable -> b.color?.defaultColor; is MaterialShapeDrawable -> b.fillColor?.defaultColor
                is DrawableWrapper -> fillOf(b.drawable); else -> null
            }
            val fill = generateSequence<View>(text) { it.parent as? View }.mapNotNull {
                fillOf(it.background) ?: (it as? CardView)?.cardBackgroundColor?.defaultColor
            }.first { Color.alpha(it) == 255 }
            return ColorUtils.calculateContrast(colour ?: text.currentTextColor, fill)
        }

        /** Whether the title an image [slider] shows lies on its picture, which the slider shows at the picture's height. */
        fun titleOnPicture(slider: View): Boolean {
            val title = slider.findViewById<View>(R.id.slide_title)!!
            return title.isShown && top(title) + title.height <= top(slider) + slider.height
        }

        /** The texts of the visible TextViews of [activity], top to bottom as laid out. */
        fun visibleTexts(activity: Activity): List<String> = visibleTexts(activity.window.decorView)

        fun visibleTexts(root: View): List<String> {
            val out = ArrayList<String>()
            fun walk(v: View) {
                if (!v.isShown) return
                if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString().trim())
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(root)
            return out
        }

        /** The shown TextView under [root] whose text is [text]. */
        fun viewWithText(root: View, text: String): TextView {
            fun find(v: View): TextView? {
                if (!v.isShown) return null
                if (v is TextView && v.text.toString().trim() == text) return v
                if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
                return null
            }
            return checkNotNull(find(root)) { "no \"$text\" among ${visibleTexts(root)}" }
        }

        /** Taps the text as a user does: the nearest view that handles clicks, from the text up. */
        fun tap(root: View, text: String) {
            generateSequence<View>(viewWithText(root, text)) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        /**
         * A finger on the middle of [view] where its screen lays it out: the touch goes to the window
         * and lands on whatever view lies on top there, as on a phone. A view below the screen's edge
         * is scrolled to first, as a user scrolls to it.
         */
        fun touch(view: View) {
            check(view.isShown && view.width > 0 && view.height > 0) { "$view is not shown or has no area" }
            // A phone draws frames, and each frame moves the views that scroll into place (a
            // pager's page picked from its tabs), so they are there before the finger lands;
            // Robolectric draws none.
            fun frame(v: View) { v.computeScroll(); (v as? ViewGroup)?.let { g -> (0 until g.childCount).forEach { frame(g.getChildAt(it)) } } }
            fun place() = IntArray(2).also { view.getLocationInWindow(it) }.toList()
            while (true) {
                val before = place()
                frame(view.rootView)
                if (place() == before) break
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
            view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
            shadowOf(Looper.getMainLooper()).idle()
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val x = at[0] + view.width / 2f
            val y = at[1] + view.height / 2f
            val root = view.rootView
            val time = SystemClock.uptimeMillis()
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
                val event = MotionEvent.obtain(time, time + 50, action, x, y, 0)
                root.dispatchTouchEvent(event)
                event.recycle()
            }
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** A finger on the view [id] of [activity]'s screen (see [touch]). */
        fun touch(activity: Activity, id: Int) = touch(activity.findViewById<View>(id)!!)

        fun click(activity: Activity, id: Int) = click(activity.window.decorView, id)

        fun click(parent: View, id: Int) {
            val view = parent.findViewById<View>(id)!!
            // a check box toggles itself without a click listener
            check(view.performClick() || view is CompoundButton) { "nothing handled the click" }
            shadowOf(Looper.getMainLooper()).idle()
        }

        fun type(activity: Activity, id: Int, text: String) {
            activity.findViewById<TextView>(id)!!.text = text
        }
    }
}
