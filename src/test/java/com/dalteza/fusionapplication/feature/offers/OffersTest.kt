package com.dalteza.fusionapplication.feature.offers

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.customview.imageslider.ImageSlider
import com.dalteza.fusionapplication.feature.FormInput
import com.dalteza.fusionapplication.feature.home.HomeFragment
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.settle
import com.dalteza.fusionapplication.customview.dialogs.pinentry.PINEntryDialog
import com.dalteza.fusionapplication.feature.offers.details.OfferDetailsFragment
import com.dalteza.fusionapplication.feature.offers.list.OffersListFragment
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.click
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.tap
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import com.google.android.material.button.MaterialButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * From the Offers tile: the server's offers are listed, one opens, and Redeem asks for
 * the vendor's PIN in the PIN dialog: none typed is refused by the app, a wrong one by the server,
 * the right one redeems the offer, and Dismiss closes the notice. An offer Home links to by its id
 * opens at once: its empty required field is flagged before anything is sent, it is redeemed once
 * and then refused; an unknown offer is reported in an alert.
 */
@Config(qualifiers = "w400dp-h2000dp")
@RunWith(RobolectricTestRunner::class)
class OffersTest {

    @After fun closeScreens() = StartPath.closeAll()

    private fun enter(dialog: PINEntryDialog, pin: String) {
        listOf(R.id.pin_first, R.id.pin_second, R.id.pin_third, R.id.pin_fourth).forEachIndexed { i, id ->
            dialog.findViewById<EditText>(id)!!.setText(pin.substring(i, i + 1))
        }
        click(dialog.window!!.decorView, R.id.btn_positive)
    }

    // A phone, its texts measured as drawn
    @Config(qualifiers = "w360dp-h740dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun anOfferIsRedeemedWithTheVendorsPin() {
        StartPath.startBackend()
        val main = StartPath().openMain()
        val list = StartPath.openTile(main, "offers", OffersListFragment::class.java)
        waitFor("the offers", main) { visibleTexts(list.requireView()).containsAll(listOf("10% off coffee", "Free gym day pass")) }
        assertEquals(listOf("Redeem", "Redeem"), visibleTexts(list.requireView()).filter { it == "Redeem" })
        // the offer's title lies on its picture, which the card shows at the picture's height
        val title = StartPath.viewWithText(list.requireView(), "10% off coffee")
        assertTrue(StartPath.titleOnPicture(generateSequence<View>(title) { it.parent as? View }.first { it is ImageSlider }))

        tap(list.requireView(), "10% off coffee")
        val details = StartPath.awaitScreen(main, OfferDetailsFragment::class.java)
        tap(details.requireView(), "Redeem")
        waitFor("the PIN dialog", main) { ShadowDialog.getLatestDialog() is PINEntryDialog }
        val dialog = ShadowDialog.getLatestDialog() as PINEntryDialog
        val shown = { visibleTexts(dialog.window!!.decorView) }
        // the message shows whole: none of its lines is cut off
        val message = dialog.findViewById<TextView>(R.id.alert_description)!!
        assertTrue(message.layout.height <= message.height - message.totalPaddingTop - message.totalPaddingBottom)

        // Redeem's white text reads on its fill, and a finger on it is answered
        val redeem = dialog.findViewById<MaterialButton>(R.id.btn_positive)!!
        assertTrue(ColorUtils.calculateContrast(redeem.currentTextColor, redeem.backgroundTintList!!.defaultColor) >= 4.5)
        StartPath.touch(redeem)
        assertTrue(shown().toString(), shown().contains("Please enter the PIN"))

        enter(dialog, "1234")
        waitFor("the server's refusal", main) { shown().contains("Incorrect PIN") }

        enter(dialog, "9999")
        waitFor("the redemption", main) { shown().contains("Offer redeemed") }
        // the server's message under the title names the offer
        assertTrue(shown().toString(), shown().contains("You have redeemed 10% off coffee"))
        StartPath.touch(StartPath.viewWithText(dialog.window!!.decorView, "Dismiss"))
        assertFalse(dialog.isShowing)
    }

    /** Home's banner links to the offer with id [offer]; the user taps the banner. */
    private fun openFromHome(offer: Int): MainActivity {
        StartPath.startBackend { seed ->
            seed.getAsJsonArray("banners")[0].asJsonObject.getAsJsonObject("link").apply {
                addProperty("action", "offers")
                addProperty("actionId", offer)
            }
        }
        val main = StartPath().openMain()
        val home = main.supportFragmentManager.findFragmentByTag(HomeFragment::class.java.simpleName)!!.requireView()
        waitFor("the banner", main) { "Welcome to One Canal Square" in visibleTexts(home) }
        tap(home, "Welcome to One Canal Square")
        return main
    }

    @Test
    fun anOfferLinkedByItsIdIsRedeemedOnceWithItsRequiredField() {
        val main = openFromHome(2)
        val details = StartPath.awaitScreen(main, OfferDetailsFragment::class.java).requireView()
        assertTrue(visibleTexts(details).contains("Free gym day pass"))
        val pinDialog = { ShadowDialog.getShownDialogs().filterIsInstance<PINEntryDialog>().lastOrNull { it.isShowing } }

        tap(details, "Redeem")
        settle(300)
        assertTrue(visibleTexts(details).contains("Preferred day is required"))
        assertNull(pinDialog())

        FormInput.type(details.findViewById(R.id.customFieldsContainer), "Friday")
        settle(500)
        tap(details, "Redeem")
        waitFor("the redemption", main) { pinDialog()?.let { "Offer redeemed" in visibleTexts(it.window!!.decorView) } == true }
        pinDialog()!!.dismiss()

        settle(500)
        tap(details, "Redeem")
        waitFor("the refusal", main) { pinDialog()?.let { "This offer can no longer be redeemed" in visibleTexts(it.window!!.decorView) } == true }
    }

    @Test
    fun anUnknownOfferIsReportedInAnAlert() {
        val main = openFromHome(99)
        waitFor("the alert", main) { ShadowDialog.getLatestDialog()?.let { it.isShowing && "Offer not found" in visibleTexts(it.window!!.decorView) } == true }
        assertTrue(main.supportFragmentManager.fragments.none { it is OfferDetailsFragment })
    }
}
