package com.dalteza.fusionapplication.feature.upload

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue
import com.dalteza.fusionapplication.customview.formfields.ImageFormFieldView
import com.dalteza.fusionapplication.customview.dialogs.pinentry.PINEntryDialog
import com.dalteza.fusionapplication.feature.offers.details.OfferDetailsFragment
import com.dalteza.fusionapplication.feature.offers.list.OffersListFragment
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.click
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.tap
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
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
 * UPL-01 on an offer's form: a photo picked from the gallery for the offer's upload field goes up
 * with the progress dialog before the offer is redeemed, and the redemption is confirmed.
 */
@Config(qualifiers = "w400dp-h2000dp")
@RunWith(RobolectricTestRunner::class)
class UploadTest {

    @After fun closeScreens() = StartPath.closeAll()

    private fun descendants(root: View): Sequence<View> =
        sequenceOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { descendants(g.getChildAt(it)) } } ?: emptySequence())

    @Test
    fun aPickedPhotoIsUploadedWithTheRedemption() {
        StartPath.startBackend()
        val main = StartPath().openMain()
        val list = StartPath.openTile(main, "offers", OffersListFragment::class.java)
        waitFor("the offers", main) { "Free gym day pass" in visibleTexts(list.requireView()) }
        tap(list.requireView(), "Free gym day pass")
        val details = StartPath.awaitScreen(main, OfferDetailsFragment::class.java)
        val fields = details.requireView().findViewById<ViewGroup>(R.id.customFieldsContainer)
        waitFor("the form", main) { "Photo of your ID" in visibleTexts(fields) }

        val day = descendants(fields).filterIsInstance<EditText>().first { it.isShown }
        day.setText("Monday")

        // The user's photo, picked in the system's photo picker.
        val photo = File.createTempFile("photo", ".png").apply { deleteOnExit() }
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo)
        click(fields, R.id.btnAddPhoto)
        waitFor("the picture sheet", main) { ShadowDialog.getLatestDialog()?.isShowing == true }
        click(ShadowDialog.getLatestDialog().window!!.decorView, R.id.btnGallery)
        val picker = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        StartPath.settle(200)

        tap(details.requireView(), "Redeem")
        waitFor("the redemption", main) {
            (ShadowDialog.getLatestDialog() as? PINEntryDialog)?.let { "Offer redeemed" in visibleTexts(it.window!!.decorView) } == true
        }
        val photoField = descendants(fields).filterIsInstance<ImageFormFieldView>().single()
        assertEquals(1, (photoField.value as FormFieldValue.ImagesValue).remoteIds.size)
    }
}
