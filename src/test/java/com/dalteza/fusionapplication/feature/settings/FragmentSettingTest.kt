package com.dalteza.fusionapplication.feature.settings

import android.widget.CheckBox
import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreApplication
import com.dalteza.fusionapplication.customview.formfields.SingleLineTextFormFieldView
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.click
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * SET-01 from the "My profile" tile: the profile shows the stored details; saving a change with no
 * contact channel ticked is refused, with one ticked it goes to the server and is kept.
 */
@RunWith(RobolectricTestRunner::class)
class FragmentSettingTest {

    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startBackend() {
            server = BackendServer().start()
            StartPath.pointAppAt(server)
        }

        @AfterClass @JvmStatic fun stopBackend() = server.stop()
    }

    @After fun closeScreens() = StartPath.closeAll()

    @Test
    fun editNameNeedsAChannelThenSaves() {
        val main = StartPath().openMain()
        val profile = StartPath.openTile(main, "my_profile", FragmentSetting::class.java).requireView()
        val firstName = profile.findViewById<SingleLineTextFormFieldView>(R.id.firstNameField)!!
        assertEquals("Dana", firstName.text)

        firstName.text = "Danielle"
        listOf(R.id.cb_mail, R.id.cb_sms, R.id.cb_notification).forEach { profile.findViewById<CheckBox>(it)!!.isChecked = false }
        click(profile, R.id.btnSave)
        assertTrue(visibleTexts(main).contains(main.getString(R.string.toast_visitor_text)))

        profile.findViewById<CheckBox>(R.id.cb_mail)!!.isChecked = true
        click(profile, R.id.btnSave)
        waitFor("the saved notice", main) { visibleTexts(main).contains(main.getString(R.string.toast_details)) }
        val user = (main.application as CbreApplication).cbreConfig.userDetails
        assertEquals("Danielle", user.firstName)
        assertEquals("true", user.isEmailChecked)
    }
}
