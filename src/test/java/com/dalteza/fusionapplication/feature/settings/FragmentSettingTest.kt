package com.dalteza.fusionapplication.feature.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import android.widget.CheckBox
import com.canhub.cropper.CropImageView
import com.dalteza.backend.BackendProbe
import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.common.base.CbreApplication
import com.dalteza.fusionapplication.customview.ImageSelectionBottomSheet
import com.dalteza.fusionapplication.customview.formfields.SingleLineTextFormFieldView
import com.dalteza.fusionapplication.feature.feedback.FragmentFeedback
import com.dalteza.fusionapplication.feature.hid.registration.HidRegistrationFragment
import com.dalteza.fusionapplication.feature.legal.MultiTermsActivity
import com.dalteza.fusionapplication.feature.legal.TermsModalActivity
import com.dalteza.fusionapplication.feature.ordering.main.OrderingMainFragment
import com.google.android.material.color.MaterialColors
import com.dalteza.fusionapplication.feature.payment.managecards.ManageCardsFragment
import com.dalteza.fusionapplication.feature.splash.SplashActivity
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.awaitScreen
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.dialogRoot
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.touch
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.viewWithText
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import com.dalteza.fusionapplication.observer.EraseDataObserver
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * From the "My profile" tile: the profile shows the stored details; a changed name and
 * e-mail address go to the server and are kept, and the new address is to be confirmed again;
 * saving with no contact channel ticked is refused. A picked photo is cropped and becomes
 * the profile's, and removing it brings the initials back. Erasing the data asks twice; a
 * refusal shows the server's reason. The cards, mobile access and help rows open their
 * screens. The buildings to change to are listed once the section opens.
 * The policies read apart; a policy accepted from the profile and a vendor's own policy ticked on the vendors'
 * screen reach the server, and switching marketing on after Food & drink has loaded the vendors again keeps the
 * mandatory policies and those policies accepted. Interest groups that cannot be saved end the loading with
 * an error. The profile's controls are reached by a touch on the screen.
 */
@RunWith(RobolectricTestRunner::class)
class FragmentSettingTest {

    private lateinit var server: BackendServer

    @Before fun startBackend() { server = StartPath.startBackend() }

    @After fun closeScreens() = StartPath.closeAll()

    private fun openProfile(main: MainActivity) = StartPath.openTile(main, "my_profile", FragmentSetting::class.java).requireView()

    @Test
    fun editNameAndEmailThenSave() {
        val main = StartPath().openMain()
        val profile = openProfile(main)
        touch(profile.findViewById(R.id.ll_parent_personal))
        val firstName = profile.findViewById<SingleLineTextFormFieldView>(R.id.firstNameField)!!
        assertEquals("Dana", firstName.text)
        firstName.text = "Danielle"
        profile.findViewById<SingleLineTextFormFieldView>(R.id.emailField)!!.text = "danielle@northwind.test"
        touch(profile.findViewById(R.id.btnSave))
        waitFor("the saved notice", main) { visibleTexts(main).contains(main.getString(R.string.toast_details)) }
        val user = (main.application as CbreApplication).cbreConfig.userDetails
        assertEquals(listOf("Danielle", "danielle@northwind.test"), listOf(user.firstName, user.emailAddress))
        assertEquals("Danielle", BackendProbe.user(server, "u1").get("first_name").asString)

        // the new address is to be confirmed: the server says so when the app asks it (just after the
        // save), and Home then asks the user to confirm it
        assertEquals("0", BackendProbe.user(server, "u1").get("email_validated").asString)
        assertTrue(BackendProbe.emails(server).any { it.asJsonObject.get("to").asString == "danielle@northwind.test" })
        StartPath.settle(500)
        main.findViewById<BottomNavigationView>(R.id.navigation)!!.selectedItemId = R.id.navigation_home
        waitFor("the request to confirm the address", main) { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_validated)?.isShown == true }
    }

    @Test
    fun savingNeedsAContactChannel() {
        val main = StartPath().openMain()
        val profile = openProfile(main)
        touch(profile.findViewById(R.id.ll_parent_notification))
        // another section closes the channels; one tap opens them again
        touch(profile.findViewById(R.id.ll_parent_personal))
        touch(profile.findViewById(R.id.ll_parent_notification))
        assertTrue(profile.findViewById<View>(R.id.llNotification)!!.isShown)
        listOf(R.id.cb_mail, R.id.cb_sms, R.id.cb_notification).map { profile.findViewById<CheckBox>(it)!! }.filter { it.isChecked }.forEach { touch(it) }
        touch(profile.findViewById(R.id.ll_parent_personal))
        profile.findViewById<SingleLineTextFormFieldView>(R.id.firstNameField)!!.text = "Danielle"
        touch(profile.findViewById(R.id.btnSave))
        waitFor("the notice", main) { visibleTexts(main).contains(main.getString(R.string.toast_visitor_text)) }
        assertEquals("Dana", BackendProbe.user(server, "u1").get("first_name").asString)
    }

    @Test
    fun aPickedPhotoIsCroppedAndSavedThenRemoved() {
        // the crop sizes the photo to the largest texture the phone's graphics driver takes; the host
        // has no driver to ask, so the phone's answer is given here
        Class.forName("com.canhub.cropper.BitmapUtils").getDeclaredField("mMaxTextureSize").apply { isAccessible = true }.setInt(null, 2048)
        val main = StartPath().openMain()
        val profile = openProfile(main)
        val photo = File.createTempFile("photo", ".png").apply { deleteOnExit() }
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo)
        touch(profile.findViewById(R.id.settingsProfileContainer))
        waitFor("the picture sheet", main) { ShadowDialog.getLatestDialog()?.isShowing == true }
        touch(dialogRoot(main).findViewById(R.id.btnGallery))
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        val crop = profile.findViewById<CropImageView>(R.id.cropimageview)!!
        waitFor("the photo to crop", main) { crop.isShown && crop.wholeImageRect != null }
        assertFalse(profile.findViewById<View>(R.id.scroll_view)!!.isShown)
        touch(profile.findViewById(R.id.btn_save))
        waitFor("the saved photo", main) { profile.findViewById<View>(R.id.settingsProfileImage)!!.isShown }
        assertTrue(BackendProbe.user(server, "u1").get("avatar").asString.endsWith(".jpg"))
        assertFalse(profile.findViewById<View>(R.id.settingsAvatarInitials)!!.isShown)

        touch(profile.findViewById(R.id.settingsProfileContainer))
        waitFor("the picture sheet", main) { ShadowDialog.getLatestDialog()?.isShowing == true }
        touch(dialogRoot(main).findViewById(R.id.btnOthers))
        waitFor("the initials", main) { "DD" in visibleTexts(profile.findViewById<View>(R.id.settingsHeaderView)) }
        assertEquals("", BackendProbe.user(server, "u1").get("avatar").asString)
    }

    /**
     * Erase my data as the user taps it, on the phone the account has as [device]. No survey waits
     * on Home: its sheet, left open behind the profile, would send its dismissal for the erased user
     * when the app's screens close. The erase's answer reaches this test's screens alone: a profile
     * an earlier test left open (its survey sheet failed to close on the erased user) would put its
     * own notice in place of this one.
     */
    private fun erase(device: String): MainActivity {
        EraseDataObserver.getSharedInstance().deleteObservers()
        server = StartPath.startBackend { seed -> seed.remove("csat") }
        val main = StartPath().openMain()
        StartPath.app().cbreConfig.run { saveUserDetails(userDetails.apply { deviceID = device }) }
        val profile = openProfile(main)
        touch(profile.findViewById(R.id.ll_parent_data))
        touch(profile.findViewById(R.id.rl_clear_data))
        listOf(R.string.clear_confirmation1, R.string.clear_confirmation2).forEach { question ->
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(visibleTexts(dialog.window!!.decorView).contains(main.getString(question)))
            touch(dialog.findViewById(android.R.id.button1))
        }
        return main
    }

    @Test
    fun eraseMyDataAsksTwiceThenStartsAfresh() {
        val main = erase("demo-device")
        waitFor("the app to start afresh", main) { shadowOf(main).nextStartedActivity?.component?.className == SplashActivity::class.java.name }
        assertNull(BackendProbe.user(server, "u1"))
    }

    @Test
    fun aRefusedEraseShowsTheServersReason() {
        val main = erase("another-phone")
        waitFor("the refusal", main) { visibleTexts(main).contains("This device is not registered to your account") }
        assertNotNull(BackendProbe.user(server, "u1"))
    }

    @Test
    fun theCardsMobileAccessAndHelpRowsOpenTheirScreens() {
        val main = StartPath().openMain()
        val rows = listOf(
            Triple(R.id.ll_parent_payment, R.id.rl_payment_option, ManageCardsFragment::class.java),
            Triple(R.id.rl_hid_accordian, R.id.rl_hid_item, HidRegistrationFragment::class.java),
            Triple(null, R.id.rl_Help_Support, FragmentFeedback::class.java))
        var profile = openProfile(main)
        for ((header, row, screen) in rows) {
            header?.let { touch(profile.findViewById(it)) }
            touch(profile.findViewById(row))
            awaitScreen(main, screen)
            main.onBackPressedDispatcher.onBackPressed()
            profile = awaitScreen(main, FragmentSetting::class.java).requireView()
        }
    }

    @Test
    fun theBuildingsToChangeToShowOnceLoaded() {
        val main = StartPath().openMain()
        val profile = openProfile(main)
        val card = profile.findViewById<View>(R.id.cv_change_building)!!
        assertEquals(listOf(main.getString(R.string.label_change_building)), visibleTexts(card))

        touch(card.findViewById(R.id.ll_changeBuildingHeader))
        waitFor("the buildings", main) { card.findViewById<View>(R.id.buildingField)!!.isShown }
        val texts = visibleTexts(card)
        assertFalse(texts.toString(), texts.any { it == main.getString(R.string.common_retry) || it == main.getString(R.string.settings_loading_buildings) || it.startsWith("£") })
        assertFalse(card.findViewById<View>(R.id.locationField)!!.isShown)
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun acceptThePolicyThenSwitchMarketingOn() {
        val main = StartPath().openMain()
        val profile = openProfile(main)
        val policies = BackendProbe.user(server, "u1").getAsJsonObject("policies")
        touch(profile.findViewById(R.id.ll_parent_terms_policies))
        assertEquals(listOf("Vendor policy", "Vendors' own policies"), listOf(R.id.ll_general_vendor, R.id.ll_vendors).flatMap { visibleTexts(profile.findViewById(it)) })
        touch(profile.findViewById(R.id.ll_general_vendor))
        val terms = Robolectric.buildActivity(TermsModalActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        touch(terms, R.id.acceptBtn)
        waitFor("the accepted policy", terms) { terms.isFinishing }
        assertEquals("accepted", policies.get("3").asString)
        // the vendors' own policies: the title and the back arrow read on the screen's blue
        touch(profile.findViewById(R.id.ll_vendors))
        val vendors = Robolectric.buildActivity(MultiTermsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val blue = StartPath.app().cbreConfig.theme.stylesheet_registration_top_color!!
        assertTrue(ColorUtils.calculateContrast(vendors.findViewById<TextView>(R.id.tvToolBarTitle)!!.currentTextColor, blue) >= 4.5)
        assertTrue(ColorUtils.calculateContrast(MaterialColors.getColor(vendors.findViewById(R.id.btnBack), androidx.appcompat.R.attr.colorControlNormal), blue) >= 4.5)
        // the cafe's own terms ticked and agreed to
        touch((viewWithText(vendors.findViewById(R.id.vendors_list), "Cafe terms").parent as View).findViewById(R.id.cb_terms))
        touch(vendors, R.id.tvAccept)
        waitFor("the vendors' policies", vendors) { vendors.isFinishing }
        assertEquals("accepted", policies.get("v1").asString)
        // Food & drink brings the vendors' policies from the server again
        StartPath.openTile(main, "food_and_beverage", OrderingMainFragment::class.java)
        waitFor("the vendors", main) { visibleTexts(main).contains("Lobby Cafe") }

        val again = openProfile(main)
        touch(again.findViewById(R.id.ll_parent_communication))
        touch(again.findViewById(R.id.marketing_switch))
        waitFor("the marketing consent", main) { policies.get("4")?.asString == "accepted" }
        // the terms of use and the privacy policy the user accepted on registering, and the vendor
        // policy and the cafe's terms accepted above, stay accepted
        assertEquals(listOf("accepted", "accepted", "accepted", "accepted"), listOf("1", "2", "3", "v1").map { policies.get(it).asString })
    }

    /** The phone turned while the picture sheet is open: the sheet, which could no longer hand the photo to the profile, closes. */
    @Test
    fun aTurnClosesThePictureSheet() {
        val main = StartPath().openMain()
        touch(openProfile(main).findViewById(R.id.settingsProfileContainer))
        waitFor("the picture sheet", main) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val turned = StartPath.turn(main)
        StartPath.settle(200)
        assertFalse(turned.supportFragmentManager.fragments.any { it is ImageSelectionBottomSheet && it.dialog?.isShowing == true })
    }

    @Test
    fun interestGroupsThatCannotBeSavedEndTheLoadingWithAnError() {
        val main = StartPath().openMain()
        val profile = openProfile(main)
        touch(profile.findViewById(R.id.rl_interest_accordian))
        waitFor("the interest groups", main) { visibleTexts(profile).contains("Running club") }
        touch(viewWithText(profile, "Running club"))
        server.stop()
        touch(profile.findViewById(R.id.btnSaveInterests))
        waitFor("the error", main) { main.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.isShown == true }
        assertFalse(main.findViewById<View>(R.id.app_progress_bar)!!.isShown)
        assertFalse(visibleTexts(main).contains(main.getString(R.string.interest_groups_updated_msg)))
    }
}
