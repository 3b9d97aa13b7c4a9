/*
 * Declares the payment operations: creating and confirming a payment method, finalising a payment,
 * and deleting or listing saved cards. Creating, confirming and finalising each come in two forms.
 * The suspend form returns a HostApi.Result with either the response or an ErrorResponse, and the
 * other form reports through a RequestListener. Deleting and fetching cards exist only as suspend
 * calls, and getCreditCards only as a listener call.
 */
package com.dalteza.fusionapplication.data.repository

import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.response.payments.ConfirmPaymentMethodResponse
import com.dalteza.fusionapplication.data.model.response.payments.SetupPaymentResponse
import com.dalteza.fusionapplication.feature.payment.CardModel
import com.dalteza.fusionapplication.feature.payment.PaymentFeature

interface PaymentRepository {

    suspend fun createPaymentMethod(): HostApi.Result<SetupPaymentResponse, ErrorResponse>
    fun createPaymentMethod(listener: RequestListener<SetupPaymentResponse>)

    /**
     * Confirmation takes an Int id, while finalisePayment takes a String id together with the
     * PaymentFeature it belongs to.
     */
    suspend fun confirmPaymentMethod(
        id: Int
    ): HostApi.Result<ConfirmPaymentMethodResponse, ErrorResponse>

    fun confirmPaymentMethod(
        id: Int,
        listener: RequestListener<ConfirmPaymentMethodResponse>
    )

    suspend fun finalisePayment(
        feature: PaymentFeature,
        id: String,
    ): HostApi.Result<Any, ErrorResponse>

    /**
     * The listener type is Any? here, unlike the non-null Any result of the suspend form.
     */
    fun finalisePayment(
        feature: PaymentFeature,
        id: String,
        listener: RequestListener<Any?>
    )

    /**
     * Returns the resulting card list.
     */
    suspend fun deleteCreditCard(cardId: String): HostApi.Result<List<CardModel>, ErrorResponse>

    suspend fun fetchCreditCards(): HostApi.Result<List<CardModel>, ErrorResponse>

    /**
     * The listener may receive a null list.
     */
    fun getCreditCards(listener: RequestListener<List<CardModel>>)
}
