package com.dalteza.fusionapplication.feature.payment.addcard

import com.dalteza.fusionapplication.commercetest.SignedIn
import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.repository.PaymentRepositoryImpl
import com.dalteza.fusionapplication.feature.payment.addcard.AddCardViewModel.AddCardError
import com.dalteza.fusionapplication.feature.payment.addcard.AddCardViewModel.PaymentDetails
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * PAY-02, the app's side of adding a card: the server's setup details (secret and key for the
 * card provider's widget) and, once the provider has taken the card, its confirmation; a
 * confirmation of an unknown setup is refused with the server's message.
 */
@RunWith(RobolectricTestRunner::class)
class AddCardViewModelTest {

    @Test
    fun aCardIsSetUpConfirmedAndThenListed() {
        SignedIn.start()
        val repository = PaymentRepositoryImpl(SignedIn.hostApi())
        val viewModel = AddCardViewModel(repository)

        viewModel.createPaymentMethod()
        val setup = SignedIn.await("setup") { (viewModel.state.value as? Resource.Success)?.data as? PaymentDetails.SetupDetails }
        assertEquals("pk_test_local", setup.key)
        assertEquals("seti_${setup.id}_secret_local", setup.secret)

        // The provider's widget takes the card outside the app; then the app confirms it.
        viewModel.confirmPaymentMethod(setup.id)
        val confirmed = SignedIn.await("confirmation") { (viewModel.state.value as? Resource.Success)?.data as? PaymentDetails.ConfirmedDetails }
        assertEquals("card_${setup.id}", confirmed.id)

        val cards = runBlocking { repository.fetchCreditCards() } as HostApi.Result.Success
        assertTrue(cards.value.any { it.cardId == confirmed.id })
    }

    @Test
    fun confirmingAnUnknownSetupIsRefused() {
        SignedIn.start()
        val viewModel = AddCardViewModel(PaymentRepositoryImpl(SignedIn.hostApi()))
        viewModel.confirmPaymentMethod(424242)
        val failure = SignedIn.await("failure") { viewModel.state.value as? Resource.Failure }
        assertEquals(AddCardError.GenericError("Payment method not found"), failure.throwable)
    }
}
