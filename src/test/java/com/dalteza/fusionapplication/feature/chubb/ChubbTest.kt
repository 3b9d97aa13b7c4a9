package com.dalteza.fusionapplication.feature.chubb

import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * From the "Chubb access" tile: the card shows the user's name and tenant; with NFC off a
 * warning comes first, and it goes once NFC is on; a phone without NFC is told it has none.
 */
@RunWith(RobolectricTestRunner::class)
class ChubbTest {

    @Before fun startBackend() { StartPath.startBackend() }

    @After fun closeScreens() = StartPath.closeAll()

    @Test
    fun cardShowsTheUserAndTenantWithAnNfcWarningWhileNfcIsOff() {
        shadowOf(StartPath.app().packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val nfc = shadowOf(NfcAdapter.getDefaultAdapter(StartPath.app()))
        nfc.setEnabled(false)
        val main = StartPath().openMain()
        val screen = StartPath.openTile(main, "chubb_access", ChubbFragment::class.java).requireView()
        val warning = main.getString(R.string.mobile_access_nfc_warning)
        waitFor("the card", main) { visibleTexts(screen).containsAll(listOf("Dana Demo", "Northwind Ltd")) }
        assertTrue(visibleTexts(screen).contains(warning))

        // NFC switched on in the system settings, and the screen shown again
        nfc.setEnabled(true)
        StartPath.comeBackTo(main)
        waitFor("the warning to go", main) { !visibleTexts(screen).contains(warning) }
    }

    @Test
    fun aPhoneWithoutNfcIsToldSo() {
        val main = StartPath().openMain()
        val screen = StartPath.openTile(main, "chubb_access", ChubbFragment::class.java).requireView()
        waitFor("the notice", main) { visibleTexts(screen).containsAll(listOf("No NFC on this phone", "This phone has no NFC, so it cannot be used as your access card.")) }
    }
}
