/*
 * Checks the access QR screen against a local backend started before each test, and removes user
 * u1's is_blocked flag again after each test so that one test's block does not carry into the
 * next. The first test uses a fragment lifecycle callback to record which views are shown at the
 * moment the screen resumes, then compares bitmaps to see refresh change the code. The second
 * blocks u1 on the server before the app opens and follows the request-access flow to the help
 * request stored on the server.
 */
package com.dalteza.fusionapplication.feature.qrdisplay

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.dalteza.backend.BackendProbe
import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.formfields.MultiLineTextFormFieldView
import com.dalteza.fusionapplication.feature.mobileaccess.requestaccess.MobileAccessRequestAccessFragment
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.awaitScreen
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.click
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * From the "Access QR" tile: the building-access code is drawn as a QR code and refresh
 * replaces it; a user the building blocks gets no code but a way to ask for access, tagged with
 * the request type.
 */
@RunWith(RobolectricTestRunner::class)
class QrDisplayTest {

    private lateinit var server: BackendServer

    @Before fun startBackend() { server = StartPath.startBackend() }

    /**
     * Screens close first; the flag's removal then undoes blockedUserMayAskForAccess, and when the
     * property is absent, remove does nothing.
     */
    @After fun closeScreens() {
        StartPath.closeAll()
        BackendProbe.user(server, "u1").remove("is_blocked")
    }

    /**
     * Null while the image holds no bitmap drawable, for example before the code has loaded.
     */
    private fun qr(view: ImageView): Bitmap? = (view.drawable as? BitmapDrawable)?.bitmap

    /** The code loads, with no Request access meanwhile, and refresh replaces it. */
    @Test
    fun accessCodeIsShownAndRefreshReplacesIt() {
        val main = StartPath().openMain()
        // Each resume of the QR screen adds two entries: whether the loading view is shown, then
        // whether the contact button is.
        val whileLoading = ArrayList<Boolean>()
        // The final true lets the callback see nested fragments as well.
        main.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                if (f is QrDisplayFragment) f.requireView().run { whileLoading += listOf(R.id.loadingView, R.id.contactBtn).map { findViewById<View>(it).isShown } }
            }
        }, true)
        val screen = StartPath.openTile(main, "qr_display", QrDisplayFragment::class.java).requireView()
        // Exactly one resume, with loading shown and Request access hidden: [true, false]; a
        // second resume would add two more entries and fail this.
        assertEquals(listOf(true, false), whileLoading)
        val image = screen.findViewById<ImageView>(R.id.qrCodeView)
        waitFor("the code", main) { image.isShown && qr(image) != null }
        val first = qr(image)!!

        click(screen, R.id.refreshBtn)
        // sameAs compares pixels, so the wait ends only on a different bitmap; a missing bitmap
        // gives null, not false, and the wait goes on.
        waitFor("a new code", main) { image.isShown && qr(image)?.sameAs(first) == false }
    }

    @Test
    fun blockedUserMayAskForAccess() {
        // Blocks u1 before the app starts, so the screen's first load already sees it.
        BackendProbe.user(server, "u1").addProperty("is_blocked", true)
        val main = StartPath().openMain()
        val screen = StartPath.openTile(main, "qr_display", QrDisplayFragment::class.java).requireView()
        val contact = screen.findViewById<View>(R.id.contactBtn)
        waitFor("the request button", main) { contact.isShown }
        assertFalse(screen.findViewById<View>(R.id.qrCodeView).isShown)
        fun top(id: Int) = StartPath.top(screen.findViewById<View>(id))
        // The request button must sit below the help heading.
        assertTrue(top(R.id.contactBtn) > top(R.id.helpHeadingLabel))

        StartPath.touch(contact)
        click(awaitScreen(main, MobileAccessRequestAccessFragment::class.java).requireView(), R.id.btnRequestAccess)
        val form = awaitScreen(main, MobileAccessTroubleRegisteringFragment::class.java).requireView()
        form.findViewById<MultiLineTextFormFieldView>(R.id.commentField).setText("I need the access QR")
        // Counts the existing requests so that the wait looks for one more, not for any.
        val before = BackendProbe.helpRequests(server).size()
        click(form, R.id.btnSubmitDetails)
        waitFor("the request", main) { BackendProbe.helpRequests(server).size() > before }
        // The newest request carries error_code qr, the request type.
        assertEquals("qr", BackendProbe.helpRequests(server).let { it.get(it.size() - 1).asJsonObject }.get("error_code").asString)
    }
}
