package com.dalteza.fusionapplication.feature.payment.selectpayment

import com.dalteza.fusionapplication.commercetest.SignedIn
import com.dalteza.fusionapplication.common.base.ResourceProviderImpl
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.repository.PaymentRepositoryImpl
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.AddCardAdapterItem
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.CardAdapterItem
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PayOnArrivalAdapterItem
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentMethod
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * PAY-03: the picker lists the saved cards ahead of pay-on-arrival with the stored default card
 * chosen; a tap changes the choice; without the cards the user is offered to add one.
 */
@RunWith(RobolectricTestRunner::class)
class SelectPaymentMethodViewModelTest {

    private fun viewModel() = SelectPaymentMethodViewModel(
        PaymentRepositoryImpl(SignedIn.hostApi()), ResourceProviderImpl(SignedIn.app), SharedPrefWrapper(SignedIn.app))

    @Test
    fun cardsComeFirstWithTheDefaultChosenAndATapChangesTheChoice() {
        SignedIn.start()
        SharedPrefWrapper(SignedIn.app).setCardId("102")
        val viewModel = viewModel()
        viewModel.paymentTypes = listOf(PaymentType.CARD, PaymentType.ON_ARRIVAL)

        val rows = SignedIn.await("cards") { (viewModel.state.value as? Resource.Success)?.data?.takeIf { it.size == 3 } }
        assertEquals(listOf(CardAdapterItem::class, CardAdapterItem::class, PayOnArrivalAdapterItem::class), rows.map { it::class })
        assertEquals(PaymentMethod.CardMethod("102", "3220", "mastercard"), viewModel.getSelectedMethod())

        (rows[2] as PayOnArrivalAdapterItem).onClicked("ON_ARRIVAL")
        assertEquals(PaymentMethod.PayOnArrivalMethod, viewModel.getSelectedMethod())
        (rows[0] as CardAdapterItem).onCardClicked("101")
        assertEquals("101", viewModel.getSelectedMethod()?.id)
    }

    @Test
    fun withoutTheCardsTheUserIsOfferedToAddOne() {
        SignedIn.start()
        SignedIn.server().stop()
        val viewModel = viewModel()
        viewModel.paymentTypes = listOf(PaymentType.CARD)
        val rows = SignedIn.await("rows") { (viewModel.state.value as? Resource.Success)?.data }
        assertEquals(listOf(AddCardAdapterItem::class), rows.map { it::class })
    }
}
