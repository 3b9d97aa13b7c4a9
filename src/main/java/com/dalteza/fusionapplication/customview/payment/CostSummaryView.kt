package com.dalteza.fusionapplication.customview.payment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.ViewCostSummaryBinding
import com.dalteza.fusionapplication.utility.extensions.SpannableExtensions
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.displayValidText

class CostSummaryView : ConstraintLayout {
    constructor(context: Context) : super(context) {
        // Passing true attaches the inflated views to this layout; every constructor must assign
        // binding, because it is a non-null val.
        binding = ViewCostSummaryBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewCostSummaryBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = ViewCostSummaryBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private val binding: ViewCostSummaryBinding

    /**
     * Set the details within the cost summary view.
     */
    fun setCostSummary(
        subTotal: String?,
        tax: String?,
        taxName: String?,
        taxInclusive: Boolean,
        promotion: String?,
        delivery: String?,
        totalCost: String?,
        promoCode: String?,
        message: String?,
        tip: String?,
        isLoading: Boolean = false
    ) {
        // Get the text color for the labels.
        val labelColor = if (isLoading) {
            // While loading, the amounts are greyed out so stale values look inactive.
            ContextCompat.getColor(context, R.color.disabled_grey)
        } else {
            ContextCompat.getColor(context, R.color.text_color)
        }

        // Get the text color for the promo code.
        val promoCodeColor = if (isLoading) {
            // The promo line uses the same grey while loading instead of the success colour.
            ContextCompat.getColor(context, R.color.disabled_grey)
        } else {
            ContextCompat.getColor(context, R.color.success_green)
        }

        // Display the inclusive tax label, if configured.
        binding.subTotalLabel.text = if (taxInclusive) {
            // The label depends only on taxInclusive, whether or not the tax row is shown.
            resources.getString(R.string.ordering_sub_total_inc_tax)
        } else {
            resources.getString(R.string.ordering_sub_total)
        }

        // Display the sub total amount.
        binding.subTotalAmount.text = subTotal?.let {
            // A null sub total clears any earlier text; the group's visibility is decided
            // separately below.
            SpannableExtensions.color(it, labelColor)
        }

        // Determine whether there are other cost components.
        val hasOtherCost = tax.isValid() || promotion.isValid() ||
            delivery.isValid()

        // Only show the sub total group when the sub total is set and there are other cost components.
        binding.subTotalGroup.isVisible = (hasOtherCost && (subTotal != null && subTotal.isNotBlank()))

        // Display the tax amount.
        binding.taxAmount.text = tax?.let {
            // Text is set even when tax is not valid; the tax group's visibility hides it in that
            // case.
            SpannableExtensions.color(it, labelColor)
        }

        // Display the tax label.
        binding.taxLabel.text = if (taxName.isValid()) {
            // taxName is inserted into the formatted label only when valid; otherwise the generic
            // tax label is used.
            resources.getString(R.string.ordering_tax_with_name, taxName)
        } else {
            resources.getString(R.string.ordering_tax)
        }

        // Hide or display the tax group.
        binding.taxGroup.isVisible = tax.isValid()

        // Display the promotion amount.
        binding.promotionAmount.text = SpannableExtensions.color(
            text = resources.getString(R.string.ordering_promo_amount, promoCode, promotion),
            color = promoCodeColor
        )

        // Hide or display the promotion group.
        binding.promotionGroup.isVisible = promotion.isValid()

        // Display the delivery cost.
        binding.deliveryAmount.text = delivery?.let {
            // Null clears the previous delivery text so a reused view does not show an old amount.
            SpannableExtensions.color(it, labelColor)
        }

        // Hide or display the delivery cost group.
        binding.deliveryGroup.isVisible = delivery.isValid()

        // Display the total cost.
        binding.totalAmount.text = totalCost?.let {
            // The total uses the label colour, so it greys out while loading like the other
            // amounts.
            SpannableExtensions.color(it, labelColor)
        }

        // Hide or display the total group.
        binding.totalGroup.isVisible = totalCost.isValid()

        // Display the status message.
        binding.statusLabel.displayValidText(message)

        // Display the tip amount.
        binding.tipAmount.text = tip?.let { SpannableExtensions.color(it, labelColor) }

        // Hide or display the tip group.
        binding.tipGroup.isVisible = tip.isValid()

        // Request a redraw of the view.
        postInvalidate()
    }
}
