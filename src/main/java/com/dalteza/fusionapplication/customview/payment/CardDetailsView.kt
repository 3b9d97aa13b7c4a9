/*
 * Shows a saved card's brand icon and masked digits, or a generic icon with a no-card message,
 * above an underlined action button. Callers pass the card fields and a click callback to
 * setCardDetails, which fills the inflated binding and rebinds the button on each call. The
 * callback receives whether a card was present on the most recent call.
 */
package com.dalteza.fusionapplication.customview.payment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.ViewCardDetailsBinding
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.extensions.SpannableExtensions

class CardDetailsView : ConstraintLayout {
    constructor(context: Context) : super(context) {
        binding = ViewCardDetailsBinding.inflate(LayoutInflater.from(context), this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewCardDetailsBinding.inflate(LayoutInflater.from(context), this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = ViewCardDetailsBinding.inflate(LayoutInflater.from(context), this)
    }

    private var hasCard: Boolean = false
    /**
     * Assigned in each constructor body, since there is no primary constructor to initialise it.
     */
    private val binding: ViewCardDetailsBinding

    fun setCardDetails(cardType: String?, cardDigits: String?, onActionClicked: (Boolean) -> Unit) {
        // Both type and digits must be non-null to count as a card, so a type with null digits
        // falls back to the no-card layout.
        hasCard = cardType != null && cardDigits != null

        // Set the card details.
        if (cardType != null && cardDigits != null) {
            binding.creditCardIcon.setImageDrawable(AppUtil.getCardIcon(cardType, context))
            binding.creditCardNumber.text = resources.getString(R.string.card_numbers, cardDigits)
        } else {
            binding.creditCardIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_card_generic))
            binding.creditCardNumber.text = resources.getString(R.string.payment_no_card_on_file)
        }

        // Set the button label.
        val buttonText = if (cardType != null && cardDigits != null) {
            SpannableExtensions.underline(resources.getString(R.string.common_change))
        } else {
            SpannableExtensions.color(
                SpannableExtensions.underline(resources.getString(R.string.payment_add_card)),
                ContextCompat.getColor(context, R.color.text_color)
            )
        }

        // Display the button label if set.
        binding.actionBtn.text = buttonText
        // The button is hidden only if the chosen label resource resolves to blank text.
        binding.actionBtn.isGone = buttonText.isBlank()

        // Set the button listener.
        binding.actionBtn.setOnClickListener {
            // Reads the field at click time, so it reports the state from the latest
            // setCardDetails call rather than the one that created this listener.
            onActionClicked(hasCard)
        }
    }
}
