/*
 * Drives the app under Robolectric through two Origo registrations, then checks the keys screen
 * and the log after each one. Before each test, the backend is started, Bluetooth is switched on
 * and the scan and connect permissions are granted, so no permission or Bluetooth prompt blocks
 * the flow. The test registers a first code from the tile, waits for the tutorial, then reopens
 * the tile on the cards screen. It registers a second code through that screen's dialog, and at
 * the end it reads the app-named log file.
 */
package com.selbevia.origo

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.feature.hid.cards.HidCardsFragment
import com.dalteza.fusionapplication.feature.hid.registration.HidRegistrationFragment
import com.dalteza.fusionapplication.feature.hid.tutorial.HidTutorialMainFragment
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.click
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import com.selbevia.origo.api.logger.OrigoLog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The HID Origo SDK from the "Mobile access" tile: each invitation asks the Origo cloud whether the
 * phone is eligible (OrigoDataProvider) and sets up the phone's key, kept in the SDK's
 * secured storage, whose change (OrigoPreferenceChangeListener) brings the new key to the keys
 * screen; the SDK logs each set-up under the app's name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class OrigoSdkTest {

    @Before fun startBackend() { StartPath.startBackend() }

    @Before fun readyPhone() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(StartPath.app()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    }

    @After fun closeScreens() = StartPath.closeAll()

    /**
     * Reads the visible texts of every row currently attached to rv_hid_keys and keeps only the
     * card-number lines, so rows that are not laid out are not counted.
     */
    private fun keys(screen: View) = screen.findViewById<RecyclerView>(R.id.rv_hid_keys)
        .let { list -> (0 until list.childCount).flatMap { visibleTexts(list.getChildAt(it)) } }.filter { it.startsWith("Card number: ") }

    @Test
    fun eachInvitationSetsUpThePhonesKeyAndIsLogged() {
        val main: MainActivity = StartPath().openMain()
        val registration = StartPath.openTile(main, "mobile_access", HidRegistrationFragment::class.java).requireView()
        StartPath.type(main, R.id.etInvitationCode, "HJKL-2345-MNPQ-6789")
        click(registration, R.id.btn_register)
        // The tutorial is a child fragment of one of the activity's top-level fragments, so each
        // one's child manager is searched; being attached is not enough, because it must be
        // resumed.
        waitFor("the tutorial", main) {
            main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is HidTutorialMainFragment && it.isResumed }
        }
        val screen = StartPath.openTile(main, "mobile_access", HidCardsFragment::class.java).requireView()
        // Comparing with a whole list requires exactly one key, the first code.
        waitFor("the key", main) { keys(screen) == listOf("Card number: HJKL-2345-MNPQ-6789") }

        click(screen, R.id.btn_register)
        // The latest dialog is held by reference so that the wait below ends only when a different
        // dialog, the notice, has replaced it.
        val form = ShadowDialog.getLatestDialog()
        form.findViewById<TextView>(R.id.etInvitationCode).text = "RSTV-3456-WXYZ-7890"
        form.findViewById<View>(R.id.btn_new_registration).performClick()
        waitFor("the registered notice", main) { ShadowDialog.getLatestDialog() !== form }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnShowCards).performClick()
        // The list must hold only the second code, so the new key replaces the first instead of
        // being added beside it.
        waitFor("the new key", main) { keys(screen) == listOf("Card number: RSTV-3456-WXYZ-7890") }

        val label = main.getString(R.string.app_name)
        val log = File(OrigoLog.directory(main), "$label.log").readLines()
        // Each line loses its first two space-separated fields before comparing, and only the
        // endpoint lines count. For example, "x y Label: endpoint set up, key K" becomes "Label:
        // endpoint set up, key K". Both entries must appear, in registration order. The whole log
        // is the failure message.
        assertEquals(log.toString(), listOf("$label: endpoint set up, key HJKL-2345-MNPQ-6789", "$label: endpoint set up, key RSTV-3456-WXYZ-7890"),
            log.filter { it.contains("endpoint set up") }.map { it.substringAfter(' ').substringAfter(' ') })
    }
}
