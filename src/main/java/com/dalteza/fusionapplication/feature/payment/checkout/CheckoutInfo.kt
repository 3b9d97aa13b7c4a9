/*
 * Holds the checkout screen's display and payment data as a parcelable sealed type, with a
 * space-booking variant that passes its toolbar title, currency and payment options to the base
 * and supplies spacesTitle as the base orderTitle.
 */
package com.dalteza.fusionapplication.feature.payment.checkout

import android.os.Parcelable
import com.dalteza.fusionapplication.data.model.request.adhocorder.CaptureFieldsModel
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentType
import kotlinx.parcelize.Parcelize

/**
 * orderTitle is not open, so subclasses can set it only through the super constructor call.
 */
sealed class CheckoutInfo(
    open val toolbarTitle: String,
    val orderTitle: String,
    open val currencySymbol: String,
    open val paymentOptions: List<PaymentType>,
) : Parcelable {
    /**
     * captureFields defaults to null, but discountExpiryInfo has no default, so every caller must
     * pass it, even as null.
     */
    @Parcelize
    data class SpacesCheckoutInfo(
        override val toolbarTitle: String,
        val spacesTitle: String,
        val selectedDate: String,
        val startTime: String,
        val location: String,
        val requiresApproval: Boolean,
        override val currencySymbol: String,
        override val paymentOptions: List<PaymentType>,
        val spaceId: String,
        val numberOfAttendees: Int,
        val captureFields: ArrayList<CaptureFieldsModel?>? = null,
        val discountExpiryInfo: CharSequence?,
    ) : CheckoutInfo(
        toolbarTitle = toolbarTitle,
        orderTitle = spacesTitle,
        currencySymbol = currencySymbol,
        paymentOptions = paymentOptions,
    )
}
