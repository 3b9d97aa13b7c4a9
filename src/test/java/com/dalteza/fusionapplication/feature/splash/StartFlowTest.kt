package com.dalteza.fusionapplication.feature.splash

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.common.base.CbreApplication
import com.dalteza.fusionapplication.feature.home.HomeFragment
import com.dalteza.fusionapplication.feature.news.list.NewsListFragment
import com.dalteza.fusionapplication.feature.registration.ActivityMobile
import com.dalteza.fusionapplication.feature.registration.ActivityPersonalDetails
import com.dalteza.fusionapplication.feature.registration.BuildingPinActivity
import com.dalteza.fusionapplication.feature.registration.ClientActivity
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.touch
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.type
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import com.dalteza.fusionapplication.feature.walkthrough.WalkthroughActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * SPL-01 through the app as it starts: a new user is taken from the splash through the walkthrough
 * and registration (building, building PIN, personal details, mobile and policies) to Home, where
 * tiles wait for the e-mail to be confirmed; a user the app already holds credentials for goes from
 * the splash straight to Home.
 */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {

    private lateinit var server: BackendServer

    @Before fun startBackend() { server = StartPath.startBackend() }

    companion object {
        /** A new user's way from the splash to Home; [path] sees each screen as it comes up. */
        fun registerNewUser(path: StartPath): MainActivity {
            val splash = path.launch()
            val walkthrough = path.follow(splash, WalkthroughActivity::class.java)
            // the server's three steps, one dot each, the first one shown
            assertEquals(3, walkthrough.findViewById<ViewGroup>(R.id.page_indicator)!!.childCount)
            assertTrue(StartPath.visibleTexts(walkthrough).contains("Welcome"))
            touch(walkthrough, R.id.register_btn)

            val client = path.follow(walkthrough, ClientActivity::class.java)
            // London, then its building One Canal Square, whose PIN is asked next
            client.findViewById<Spinner>(R.id.spinner_state)!!.setSelection(0)
            shadowOf(Looper.getMainLooper()).idle()
            client.findViewById<Spinner>(R.id.spinner_building)!!.setSelection(0)
            touch(client, R.id.btn_continue)

            val pin = path.follow(client, BuildingPinActivity::class.java)
            type(pin, R.id.pin_entry, "1234")
            touch(pin, R.id.btn_continue)

            val details = path.follow(pin, ActivityPersonalDetails::class.java)
            type(details, R.id.etFirstName, "Sam")
            type(details, R.id.etLastName, "Newman")
            type(details, R.id.etEmail, "sam@northwind.test")
            touch(details, R.id.btn_continue)

            val mobile = path.follow(details, ActivityMobile::class.java)
            type(mobile, R.id.etMobile, "7700900123")
            // the two mandatory policies: terms of use and privacy
            touch(mobile.findViewById<View>(R.id.term_policy)!!.findViewById(R.id.cb_terms)!!)
            touch(mobile.findViewById<View>(R.id.privacy_policy)!!.findViewById(R.id.cb_terms)!!)
            touch(mobile, R.id.btn_continue)

            return path.follow(mobile, MainActivity::class.java)
        }

        /** A finger on the icon of Home's first quick link. */
        fun touchQuickLink(main: MainActivity) {
            val home = main.supportFragmentManager.findFragmentByTag(HomeFragment::class.java.simpleName)!!.requireView()
            val icon = home.findViewById<View>(R.id.quick_link_icon_1)!!
            waitFor("the quick links", main) { icon.isShown }
            touch(icon)
        }

        fun assertHomeShown(main: MainActivity) {
            waitFor("Home", main) {
                main.supportFragmentManager.findFragmentByTag(HomeFragment::class.java.simpleName)?.isVisible == true
            }
        }
    }

    @After fun closeScreens() = StartPath.closeAll()

    @Test
    fun newUserRegistersAndLandsOnHome() {
        val main = registerNewUser(StartPath())
        assertHomeShown(main)

        val user = (RuntimeEnvironment.getApplication() as CbreApplication).cbreConfig.userDetails
        assertEquals("sam@northwind.test", user.emailAddress)
        assertTrue(user.isRegistered)
        assertTrue("the server's token for the new user is kept", !user.authToken.isNullOrEmpty())

        // MAIN-03: until the new address is confirmed, a quick link asks for that instead of
        // opening; Resend sends the confirmation again and closes the dialog
        touchQuickLink(main)
        val validation = ShadowDialog.getLatestDialog()
        assertTrue(validation.isShowing)
        assertEquals("sam@northwind.test", validation.findViewById<TextView>(R.id.etEmail)!!.text.toString())
        assertFalse(main.supportFragmentManager.fragments.any { it is NewsListFragment })
        touch(validation.findViewById(R.id.btn_resend)!!)
        waitFor("the confirmation e-mail", main) { !validation.isShowing }
    }

    @Test
    fun registeredUserGoesFromSplashToHome() {
        StartPath().openMain()
        val config = (RuntimeEnvironment.getApplication() as CbreApplication).cbreConfig
        // what the splash loaded for the user's building
        assertEquals("One Canal Square", config.buildingData.buildingName)
        assertTrue(config.appMenuData.isNotEmpty())
    }
}
