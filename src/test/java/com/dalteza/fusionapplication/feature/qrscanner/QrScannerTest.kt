/*
 * Drives the QR scanner tile against a local backend started before each test. scan waits for the
 * screen to start an activity for a result and answers it as the scanner would, with the read
 * contents and a QR_CODE format. The app's outcome then appears in a dialog, read through
 * dialogTexts. A door code gives access granted; a code that opens nothing gives access denied,
 * whose retry starts the scanner again.
 */
package com.dalteza.fusionapplication.feature.qrscanner

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.DialogFragment
import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * From the "QR scanner" tile: the camera's scanner opens, and the door code it reads goes
 * to the server; a door that opens shows access granted, a code that opens nothing access denied,
 * whose retry opens the scanner again.
 */
@RunWith(RobolectricTestRunner::class)
class QrScannerTest {

    private lateinit var server: BackendServer

    @Before fun startBackend() { server = StartPath.startBackend() }

    @After fun closeScreens() = StartPath.closeAll()

    /** The camera: the scanner the screen started reads [contents]. */
    private fun scan(main: MainActivity, contents: String) {
        var scanner: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        // Pops the queue of activities started for a result and keeps the one found, so its intent
        // can be answered.
        waitFor("the scanner", main) { shadowOf(main).nextStartedActivityForResult?.also { scanner = it } != null }
        // RESULT_OK with the SCAN_RESULT and SCAN_RESULT_FORMAT extras, matched to the scanner's
        // intent so the screen's request receives it.
        shadowOf(main).receiveResult(scanner!!.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", contents).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"))
    }

    /**
     * Gathers the visible texts of every dialog fragment's window; one with no dialog or window
     * adds nothing.
     */
    private fun dialogTexts(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
        .flatMap { dialog -> dialog.dialog?.window?.decorView?.let { visibleTexts(it) } ?: emptyList() }

    @Test
    fun scannedDoorCodeOpensTheDoor() {
        val main = StartPath().openMain()
        StartPath.openTile(main, "qr_scanner", QrScannerFragment::class.java)
        scan(main, "door-lobby")
        waitFor("access granted", main) { dialogTexts(main).contains(main.getString(R.string.modal_access_granted_title)) }
    }

    @Test
    fun codeThatOpensNoDoorIsDeniedAndCanBeScannedAgain() {
        val main = StartPath().openMain()
        StartPath.openTile(main, "qr_scanner", QrScannerFragment::class.java)
        scan(main, "not-a-door")
        waitFor("access denied", main) { dialogTexts(main).contains(main.getString(R.string.modal_access_denied_title)) }

        // The last dialog fragment is taken to be the denial just shown.
        val denied = main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().dialog!!.window!!.decorView
        StartPath.tap(denied, main.getString(R.string.try_again))
        // Retry starts a new activity for a result; the scanner's first launch was already taken
        // off the queue in scan, so this one is new.
        assertNotNull(shadowOf(main).nextStartedActivityForResult)
    }
}
