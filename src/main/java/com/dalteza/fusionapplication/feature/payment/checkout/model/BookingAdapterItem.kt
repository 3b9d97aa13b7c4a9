package com.dalteza.fusionapplication.feature.payment.checkout.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowBookingDetailsBinding

/**
 * Adapter item for a booking
 *
 * @property title represent the booking title
 * @property description represent the booking description
 * @property amount represent booking amount
 */

data class BookingAdapterItem(
        val title: String,
        val description: String,
        val amount: String
) : AdapterItem<RowBookingDetailsBinding>() {
    override val layoutRes: Int = R.layout.row_booking_details
    /**
     * The title doubles as the item id, so two bookings with the same title share one id.
     */
    override var itemId: String = title

    override fun initializeViewBinding(view: View) = RowBookingDetailsBinding.bind(view)

    override fun bind(viewBinding: RowBookingDetailsBinding, position: Int) {
        viewBinding.run {
            // Each label shows its string exactly as given; the amount is not formatted here.
            titleLabel.text = title
            descriptionLabel.text = description
            amountLabel.text = amount
        }
    }
}
