/*
 * Stores the chosen payment method in the shared Order holder rather than notifying a presenter.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

import com.dalteza.fusionapplication.feature.ordering.utils.Order
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentMethod

private object PaymentMethodSelectedHandler : (PaymentMethod?) -> Unit {

    override fun invoke(paymentMethod: PaymentMethod?) {
        // Null is accepted and assigned as-is, so a caller can pass no selection.
        Order.selectedPaymentMethod = paymentMethod
    }
}
