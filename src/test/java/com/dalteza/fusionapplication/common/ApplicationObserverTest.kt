package com.dalteza.fusionapplication.common

import com.dalteza.backend.BackendProbe
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The events the app records while it is used are kept in its cache and reach the server
 * when the user leaves the app.
 */
@RunWith(RobolectricTestRunner::class)
class ApplicationObserverTest {

    @After fun closeScreens() = StartPath.closeAll()

    @Test
    fun leavingTheAppUploadsTheRecordedEvents() {
        val server = StartPath.startBackend()
        val main = StartPath().openMain()
        val cache = File(main.getExternalFilesDir(null), "host_analytics.json")
        assertTrue(cache.exists())

        // The user leaves the app: its screen stops, and ProcessLifecycleOwner reports the app in
        // the background 700 ms later.
        StartPath.closeAll()
        val uploaded = BackendProbe.analytics(server)
        waitFor("the upload") { uploaded.size() > 0 }
        val names = uploaded.map { it.asJsonObject.get("name").asString }
        assertTrue(names.toString(), names.containsAll(listOf("AnalyticsEventAppOpen", "AnalyticsEventBackground")))
        assertTrue(uploaded.all { it.asJsonObject.get("user").asString == "u1" })
        waitFor("the cache to be cleared") { !cache.exists() }
        assertFalse(cache.exists())
        server.stop()
    }

    @Test
    fun eventsRecordedWhileAnUploadIsUnderWayAreUploadedTheNextTime() {
        val server = StartPath.startBackend()
        StartPath().openMain()

        // The user leaves the app and comes back to it before the server has answered the upload,
        // then leaves it again.
        StartPath.closeAll()
        StartPath().openMain()
        StartPath.closeAll()
        val uploaded = BackendProbe.analytics(server)
        fun names() = uploaded.map { it.asJsonObject.get("name").asString }
        waitFor("the second upload") { names().count { it == "AnalyticsEventBackground" } == 2 }
        assertEquals(names().toString(), 2, names().count { it == "AnalyticsEventAppOpen" })
        server.stop()
    }

    @Test
    fun aHalfWrittenCacheDoesNotStopTheAppRecordingEvents() {
        val server = StartPath.startBackend()
        // The app was killed while it wrote its cache.
        File(StartPath.app().getExternalFilesDir(null), "host_analytics.json")
            .writeText("[{\"name\":\"AnalyticsEventAppOpen\",\"category\":\"AppSes")
        StartPath().openMain()

        StartPath.closeAll()
        val uploaded = BackendProbe.analytics(server)
        waitFor("the upload") { uploaded.size() > 0 }
        val names = uploaded.map { it.asJsonObject.get("name").asString }
        assertTrue(names.toString(), names.containsAll(listOf("AnalyticsEventAppOpen", "AnalyticsEventBackground")))
        server.stop()
    }
}
