package com.dalteza.fusionapplication.feature.payment.selectpayment.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The method a user picked to pay with. id matches the itemId of the row that stands for it, so a
 * row is shown as selected when the two are equal.
 */
sealed class PaymentMethod(open val id: String) : Parcelable {

    @Parcelize
    data class CardMethod(override val id: String, val last4: String, val brand: String) : PaymentMethod(id)

    @Parcelize
    object PayLaterMethod : PaymentMethod(PaymentType.LATER.name)

    @Parcelize
    object PayOnArrivalMethod : PaymentMethod(PaymentType.ON_ARRIVAL.name)
}
