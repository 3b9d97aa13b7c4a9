/*
 * Renders a list row with a title, optional subtitle, tinted icon and a status label, and passes
 * taps on the row to headerClick. bind fills the text and icon first, then asks
 * setStatusLabelVisibility whether the label applies. Only when it does are setStatusText and
 * EventViewHelper.setStatusColor used to fill and colour it. The label's visibility is set on
 * every bind, so a recycled row does not keep a label from an earlier item.
 */
package com.dalteza.fusionapplication.feature.events.details.model

import android.content.res.ColorStateList
import android.content.res.Resources
import android.view.View

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowHeaderWithIconBinding
import com.dalteza.fusionapplication.feature.events.utils.EventViewHelper
import com.dalteza.fusionapplication.utility.extensions.displayValidText

data class HeaderWithIconViewModel(
    val title:CharSequence?,
    val subTitle: String? = null,
    val leftIcon: Int,
    val hasSoldOut:Boolean=false,
    val isCancelled:Boolean=false,
    val tag: String,
    val paymentStatus: String? = null,
    val paymentStatusText: String? = null,
    val allowsBooking:Boolean? = null,
    val headerClick: () -> Unit = {},
) : AdapterItem<RowHeaderWithIconBinding>() {

    override val layoutRes = R.layout.row_header_with_icon
    // Rows with the same tag share one item id.
    override var itemId = tag
    override fun initializeViewBinding(view: View) =
        RowHeaderWithIconBinding.bind(view)

    override fun bind(viewBinding: RowHeaderWithIconBinding, position: Int) {
        val context = viewBinding.root.context
        viewBinding.titleView.displayValidText(this.title)
        viewBinding.subtitleView.displayValidText(subTitle)
        viewBinding.iconImage.apply {
            setImageResource(leftIcon)
            setColorFilter(context.getColor(R.color.event_info_icon))
        }
        // The text and colours are set only for a shown label; a hidden label keeps whatever it
        // had, which is harmless while it is GONE.
        val showLabel = setStatusLabelVisibility()
        if (showLabel) {
            viewBinding.statusLabel.text = setStatusText(context.resources)
            val (backgroundColor, textColor) = EventViewHelper.setStatusColor(
                context,
                paymentStatus,
                hasSoldOut,
                allowsBooking,
            )
            viewBinding.statusLabel.backgroundTintList = ColorStateList.valueOf(backgroundColor)
            viewBinding.statusLabel.setTextColor(textColor)

        }
        viewBinding.statusLabel.visibility = if (showLabel) View.VISIBLE else View.GONE

        // The listener is replaced on each bind, so a recycled row calls the headerClick of the
        // item it now shows.
        viewBinding.root.setOnClickListener {
            headerClick()
        }
    }
    // A non-empty paymentStatus returns paymentStatusText as it is, even when that is null.
    // Otherwise sold out wins over closed: hasSoldOut true with allowsBooking false gives the
    // sold_out string. The empty result only arises when the label is hidden anyway.
    private fun setStatusText(resource: Resources):String?{
        return if (paymentStatus.isNullOrEmpty()) {
            when {
                hasSoldOut -> resource.getString(R.string.sold_out)
                (allowsBooking == false) -> resource.getString(R.string.common_closed)
                else -> ""
            }
        } else {
            paymentStatusText
        }
    }
    // The label shows for a payment status of paid, pending_approval, pending or pending_refund in
    // any letter case, or when sold out, or when allowsBooking is exactly false. A null
    // allowsBooking counts as open, and any other payment status leaves the label hidden.
    private fun setStatusLabelVisibility():Boolean{
        return (
                (paymentStatus.equals("paid", ignoreCase = true) ||
                        paymentStatus.equals(
                            "pending_approval", ignoreCase = true
                        ) ||
                        paymentStatus.equals("pending", ignoreCase = true) ||
                        paymentStatus.equals(
                            "pending_refund", ignoreCase = true
                        ))
                        || hasSoldOut
                        || (allowsBooking == false)
                ) // closed events show the label as well
    }
}
