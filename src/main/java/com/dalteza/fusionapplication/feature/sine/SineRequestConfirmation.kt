/*
 * A confirmation screen shown after a visitor invitation is sent, built on the shared
 * ConfirmationFragment. onCreate supplies the image, texts and colour through setModel, then
 * onViewCreated adjusts spacing, text sizes, the font and the dismiss button style. Both buttons
 * and the back action store a boolean through storeSineShouldDisplayCreateInvitation and then go
 * back, so the earlier screen can read which choice was made.
 */
package com.dalteza.fusionapplication.feature.sine

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.ConfirmationFragment
import com.dalteza.fusionapplication.common.ConfirmationScreenModel
import com.dalteza.fusionapplication.customview.ButtonStyle
import com.dalteza.fusionapplication.utility.extensions.setFontAndStyle

class SineRequestConfirmation : ConfirmationFragment() {

    companion object {
        fun newInstance(): SineRequestConfirmation {
            return SineRequestConfirmation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The model is set in onCreate, before the view exists, so the base fragment already has
        // it when it builds the view.
        setModel(
            ConfirmationScreenModel(
                R.drawable.ic_sine_invitation_success,
                getStringFromResourceWrapper(R.string.confirmation),
                getStringFromResourceWrapper(R.string.sine_invitation_submitted_title),
                getStringFromResourceWrapper(R.string.sine_invitation_submitted_subtitle),
                R.color.dark_gray,
                null,
                getStringFromResourceWrapper(R.string.sine_invitation_submitted_view_list),
                getStringFromResourceWrapper(R.string.sine_invitation_submitted_create_another)
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // The margins are changed in onViewCreated, after the base fragment has created the
            // binding.
            confirmationImage.updateTopMargin(R.dimen.spacing_32)
            confirmationSubtitle.updateTopMargin(R.dimen.spacing_16)
            ctaBtn.updateTopMargin(R.dimen.spacing_16)
            dismissBtn.updateTopMargin(R.dimen.spacing_16)
            confirmationTitle.textSize = 22f
            confirmationSubtitle.textSize = 14f
            confirmationSubtitle.setTypeface(confirmationSubtitle.typeface, Typeface.NORMAL)
            // The plain NORMAL style is set first, then the theme's regular font is applied; this
            // assumes cbreConfig.theme is already set, and the !! throws if it is null.
            confirmationSubtitle.setFontAndStyle(cbreConfig.theme!!, getStringFromResourceWrapper(R.string.regular))

            dismissBtn.applyStyle(ButtonStyle.OUTLINED)
        }
    }

    override fun onCtaPress() {
        // The CTA stores false and dismiss stores true, and each then goes back, so the flag is
        // written before the screen closes.
        storeSineShouldDisplayCreateInvitation(this, false)
        onBackPressed()
    }

    override fun onDismissPress() {
        storeSineShouldDisplayCreateInvitation(this, true)
        onBackPressed()
    }

    override fun onBackPress() {
        // Back behaves exactly like the CTA, so it also stores false.
        onCtaPress()
    }

    /**
     * The cast assumes the view sits in a LinearLayout and throws a ClassCastException otherwise.
     * The params object is changed in place, turning the dimension resource into whole pixels.
     */
    private fun View.updateTopMargin(@DimenRes dimen: Int) {
        val layoutParams = layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = this@SineRequestConfirmation.resources.getDimensionPixelOffset(dimen)
    }
}
