package com.dalteza.fusionapplication.common

import android.os.Looper
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import com.dalteza.backend.BackendProbe
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * ANL-01: the events the app records while it is used are kept in its cache and reach the server
 * when the user leaves the app.
 */
@RunWith(RobolectricTestRunner::class)
class ApplicationObserverTest {

    @After
    fun closeScreens() {
        StartPath.closeAll()
        // the app is in the background again for the next test
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        System.clearProperty("robolectric.bindRealServices")
    }

    @Test
    fun leavingTheAppUploadsTheRecordedEvents() {
        val server = StartPath.startBackend()
        startProcessLifecycle()
        val main = StartPath().openMain()
        val cache = File(main.getExternalFilesDir(null), "host_analytics.json")
        assertTrue(cache.exists())

        // The user leaves the app: its screen stops, and ProcessLifecycleOwner reports the app in
        // the background 700 ms later.
        StartPath.closeAll()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val uploaded = BackendProbe.analytics(server)
        waitFor("the upload") { uploaded.size() > 0 }
        val names = uploaded.map { it.asJsonObject.get("name").asString }
        assertTrue(names.toString(), names.containsAll(listOf("AnalyticsEventAppOpen", "AnalyticsEventBackground")))
        assertTrue(uploaded.all { it.asJsonObject.get("user").asString == "u1" })
        waitFor("the cache to be cleared") { !cache.exists() }
        assertFalse(cache.exists())
        server.stop()
    }

    /**
     * androidx.startup's provider, as the system creates the manifest's providers: it starts
     * ProcessLifecycleOwner for this application. AppInitializer keeps the instance of the first
     * application of this JVM, whose initializers have run; a new process has none. In the
     * foreground the app binds the HID service, which the system creates and connects.
     */
    private fun startProcessLifecycle() {
        System.setProperty("robolectric.bindRealServices", "true")
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.dalteza.hostcore.androidx-startup")
    }
}
