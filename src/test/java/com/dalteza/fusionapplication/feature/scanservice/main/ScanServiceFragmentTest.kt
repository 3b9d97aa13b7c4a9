package com.dalteza.fusionapplication.feature.scanservice.main

import androidx.viewpager.widget.ViewPager
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.commercetest.ShellActivity
import com.dalteza.fusionapplication.commercetest.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * SCN-01: the scanner hub opens with the event scanner, the concierge service scanner when the
 * user has concierge services and the ID scanner when the building allows ID scanning.
 */
@RunWith(RobolectricTestRunner::class)
class ScanServiceFragmentTest {

    private fun tabs(hasConciergeService: Boolean): List<String> {
        SignedIn.start()
        val hub = ScanServiceFragment.newInstance(hasConciergeService, "Scanner")
        ShellActivity.show(hub)
        val pager = SignedIn.await("pages") { hub.view?.findViewById<ViewPager>(R.id.pager)?.adapter }
        return (0 until pager.count).map { pager.getPageTitle(it).toString() }
    }

    @Test
    fun theHubOffersTheScannersTheUserAndBuildingAllow() {
        val app = SignedIn.app
        assertEquals(listOf(app.getString(R.string.event_scanner), app.getString(R.string.service_scanner), app.getString(R.string.id_scanner_id_title)),
            tabs(hasConciergeService = true))
    }

    @Test
    fun withoutConciergeServicesTheirScannerIsLeftOut() {
        val app = SignedIn.app
        assertEquals(listOf(app.getString(R.string.event_scanner), app.getString(R.string.id_scanner_id_title)),
            tabs(hasConciergeService = false))
    }
}
