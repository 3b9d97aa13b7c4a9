/*
 * Opens the contact sheet directly over the main activity, without going through settings, and
 * checks the intents its two entries start: an e-mail compose intent to the support address and a
 * dial intent.
 */
package com.dalteza.fusionapplication.feature.contactus

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.feature.splash.StartPath
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The contact sheet, shown over the shell as the settings' help entry shows it, writes an
 * e-mail to the support address and dials the support number.
 */
@RunWith(RobolectricTestRunner::class)
class FragmentContactUsTest {

    /**
     * The backend must be running before openMain, which every test here calls first.
     */
    @Before fun startBackend() { StartPath.startBackend() }

    @After fun closeScreens() = StartPath.closeAll()

    @Test
    fun theSheetWritesToAndDialsSupport() {
        val main = StartPath().openMain()
        // Marks the device as having telephony, so the phone entry can start its dial intent.
        shadowOf(main.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        val sheet = FragmentContactUs.newInstance()
        sheet.show(main.supportFragmentManager, sheet.tag)
        // Drains the main looper so the dialog fragment's transaction commits and its window
        // exists before requireDialog.
        shadowOf(Looper.getMainLooper()).idle()
        val content = sheet.requireDialog().window!!.decorView

        // Finds the e-mail entry by its whole displayed text, so a change to that label breaks the
        // lookup.
        StartPath.viewWithText(content, "Email: support@example.com").performClick()
        val email = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("mailto:support@example.com", email.data.toString())

        content.findViewById<android.view.View>(R.id.tvPhone).performClick()
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // Only the tel scheme is checked, so the test does not depend on the number itself.
        assertEquals("tel", dial.data!!.scheme)
    }
}
