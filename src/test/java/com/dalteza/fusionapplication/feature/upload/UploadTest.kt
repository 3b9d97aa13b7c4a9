package com.dalteza.fusionapplication.feature.upload

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.data.VolleyManager
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue
import com.dalteza.fusionapplication.customview.formfields.ImageFormFieldView
import com.dalteza.fusionapplication.customview.dialogs.pinentry.PINEntryDialog
import com.dalteza.fusionapplication.feature.FormInput
import com.dalteza.fusionapplication.feature.home.HomeFragment
import com.dalteza.fusionapplication.feature.offers.details.OfferDetailsFragment
import com.dalteza.fusionapplication.feature.offers.list.OffersListFragment
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.tap
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import com.google.android.material.button.MaterialButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * On an offer's form: a photo picked from the gallery for the offer's upload field goes up
 * with the progress dialog before the offer is redeemed, and the redemption is confirmed; an upload
 * cancelled in the progress dialog reports nothing and redeems nothing, and a refused one shows the
 * server's message; of several photos, one is taken off by its cross.
 */
@Config(qualifiers = "w400dp-h2000dp")
@RunWith(RobolectricTestRunner::class)
class UploadTest {

    @After fun closeScreens() = StartPath.closeAll()

    /** The gym pass's form from the Offers tile, its required day filled in. */
    private fun openForm(main: MainActivity): OfferDetailsFragment {
        val list = StartPath.openTile(main, "offers", OffersListFragment::class.java)
        waitFor("the offers", main) { "Free gym day pass" in visibleTexts(list.requireView()) }
        tap(list.requireView(), "Free gym day pass")
        val details = StartPath.awaitScreen(main, OfferDetailsFragment::class.java)
        val fields = details.requireView().findViewById<ViewGroup>(R.id.customFieldsContainer)
        waitFor("the form", main) { "Photo of your ID" in visibleTexts(fields) }
        FormInput.type(fields, "Monday")
        return details
    }

    /** A new photo in the phone's gallery. */
    private fun newPhoto() = File.createTempFile("photo", ".png").apply { deleteOnExit(); ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", this) }

    /** The backend started with an offer whose photo field takes two photos. */
    private fun startWithTwoPhotos() = StartPath.startBackend { seed ->
        seed.getAsJsonArray("offers")[1].asJsonObject.getAsJsonArray("capture_fields")[1].asJsonObject
            .getAsJsonObject("attributes").getAsJsonObject("settings").addProperty("limit", 2)
    }

    /** The user's [photo], picked in the system's photo picker for the form's upload field. */
    private fun pick(main: MainActivity, details: OfferDetailsFragment, photo: File) {
        StartPath.touch(photoField(details).findViewById(R.id.btnAddPhoto))
        waitFor("the picture sheet", main) { ShadowDialog.getLatestDialog()?.isShowing == true }
        StartPath.touch(ShadowDialog.getLatestDialog().window!!.decorView.findViewById(R.id.btnGallery))
        val picker = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        StartPath.settle(200)
    }

    private fun photoField(details: OfferDetailsFragment) =
        FormInput.find(details.requireView().findViewById(R.id.customFieldsContainer), ImageFormFieldView::class.java)

    @Config(qualifiers = "w360dp-h740dp")
    @Test
    fun aPickedPhotoIsUploadedWithTheRedemption() {
        StartPath.startBackend()
        val main = StartPath().openMain()
        val details = openForm(main)
        // no text box under the field before a photo is picked
        assertFalse(photoField(details).findViewById<View>(R.id.textArea).isShown)
        val photo = File.createTempFile("photo", ".png").apply { deleteOnExit() }
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo)
        pick(main, details, photo)

        // Redeem tapped, then Cancel in the progress dialog before the server's answer is handled:
        // on a slow network the upload still waits in the app's request queue.
        val queue = VolleyManager.getSharedInstance().requestQueue
        queue.stop()
        generateSequence<View>(StartPath.viewWithText(details.requireView(), "Redeem")) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val progress = details.parentFragmentManager.fragments.filterIsInstance<UploadProgressDialog>().single()
        // the dialog reads its title, what to do, the progress, then Cancel
        assertEquals(listOf("Uploading files", "Please keep the app open until your files are uploaded.", "Uploading…", "Cancel upload"),
            visibleTexts(progress.requireView()))
        // Cancel's text reads on its fill, and a finger on it cancels
        val cancel = progress.requireView().findViewById<MaterialButton>(R.id.btnCancelUpload)
        assertTrue(ColorUtils.calculateContrast(cancel.currentTextColor, cancel.backgroundTintList!!.defaultColor) >= 4.5)
        waitFor("the dialog laid out", main) { cancel.height > 0 }
        StartPath.touch(cancel)
        queue.start()
        StartPath.settle(500)
        assertTrue(progress.dialog?.isShowing != true)
        assertTrue(ShadowDialog.getShownDialogs().none { it is PINEntryDialog })
        assertTrue((photoField(details).value as FormFieldValue.ImagesValue).remoteIds.isEmpty())

        StartPath.app().cbreConfig.userDetails.authToken = "expired-token"
        tap(details.requireView(), "Redeem")
        waitFor("the refusal", main) { ShadowDialog.getLatestDialog()?.let { it.isShowing && "Invalid auth key" in visibleTexts(it.window!!.decorView) } == true }
        ShadowDialog.getLatestDialog().dismiss()
        assertTrue(ShadowDialog.getShownDialogs().none { it is PINEntryDialog })

        StartPath.app().cbreConfig.userDetails.authToken = "demo-user-token"
        StartPath.settle(500)
        tap(details.requireView(), "Redeem")
        waitFor("the redemption", main) {
            (ShadowDialog.getLatestDialog() as? PINEntryDialog)?.let { "Offer redeemed" in visibleTexts(it.window!!.decorView) } == true
        }
        assertEquals(1, (photoField(details).value as FormFieldValue.ImagesValue).remoteIds.size)

        // the picked photo's remove button takes it off the form
        StartPath.touch(photoField(details).findViewById(R.id.btnRemove))
        assertFalse(photoField(details).findViewById<View>(R.id.singleImageView).isShown)
    }

    @Test
    fun turningThePhoneWhileThePhotoUploadsKeepsTheAppOpen() {
        StartPath.startBackend()
        val main = StartPath().openMain()
        val details = openForm(main)
        pick(main, details, newPhoto())
        // the upload still waits in the request queue when the phone is turned
        val queue = VolleyManager.getSharedInstance().requestQueue
        queue.stop()
        tap(details.requireView(), "Redeem")
        val turned = StartPath.turn(main)
        queue.start()
        StartPath.settle(1000)
        StartPath.awaitScreen(turned, HomeFragment::class.java)
        assertFalse(turned.isFinishing)
    }

    @Test
    fun aPhotoGoneFromThePhoneIsLeftOutAndTheOtherGoesUp() {
        startWithTwoPhotos()
        val main = StartPath().openMain()
        val details = openForm(main)
        val photos = List(2) { newPhoto() }
        photos.forEach { pick(main, details, it) }
        // the first photo is deleted in the gallery before Redeem is tapped
        photos[0].delete()
        tap(details.requireView(), "Redeem")
        waitFor("the redemption", main) {
            (ShadowDialog.getLatestDialog() as? PINEntryDialog)?.let { "Offer redeemed" in visibleTexts(it.window!!.decorView) } == true
        }
        assertEquals(1, (photoField(details).value as FormFieldValue.ImagesValue).remoteIds.size)
    }

    @Test
    fun oneOfSeveralPhotosIsTakenOffByItsCross() {
        startWithTwoPhotos()
        val main = StartPath().openMain()
        val details = openForm(main)
        repeat(2) {
            pick(main, details, newPhoto())
        }
        val photos = photoField(details).findViewById<ViewGroup>(R.id.multiImagesContainer)
        assertEquals(2, photos.childCount)
        StartPath.touch(photos.getChildAt(0).findViewById(R.id.btnRemove))
        assertEquals(1, (photoField(details).value as FormFieldValue.ImagesValue).localFiles.size)
        assertEquals(1, photos.childCount)
    }
}
