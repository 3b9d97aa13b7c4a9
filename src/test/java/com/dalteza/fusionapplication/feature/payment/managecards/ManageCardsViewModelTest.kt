package com.dalteza.fusionapplication.feature.payment.managecards

import com.dalteza.fusionapplication.commercetest.SignedIn
import com.dalteza.fusionapplication.common.base.ResourceProviderImpl
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.repository.PaymentRepositoryImpl
import com.dalteza.fusionapplication.feature.payment.managecards.model.CardEditMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * PAY-01: the saved cards are listed with the default marked; deleting one leaves the other as
 * the default; a server that cannot be reached ends in a failure.
 */
@RunWith(RobolectricTestRunner::class)
class ManageCardsViewModelTest {

    private fun viewModel(prefs: SharedPrefWrapper) =
        ManageCardsViewModel(ResourceProviderImpl(SignedIn.app), prefs, PaymentRepositoryImpl(SignedIn.hostApi()))

    @Test
    fun cardsAreListedAndDeletingOneLeavesTheOtherAsDefault() {
        SignedIn.start()
        val prefs = SharedPrefWrapper(SignedIn.app)
        prefs.setCardId("102")
        val viewModel = viewModel(prefs)

        viewModel.fetchCardList(CardEditMode.EDIT)
        val cards = SignedIn.await("cards") { (viewModel.cards.value as? Resource.Success)?.data }
        assertEquals(listOf("101", "102"), cards.map { it.itemId })
        assertEquals(listOf(false, true), cards.map { it.isDefault })

        // In edit mode a tap opens the card's options.
        cards[1].onCardClicked()
        assertEquals(ManageCardsViewModel.CardDetails("102", "3220", true), viewModel.cardOptions.value)

        viewModel.delete("102")
        val left = SignedIn.await("after delete") { (viewModel.cards.value as? Resource.Success)?.data }
        assertEquals(listOf("101"), left.map { it.itemId })
        assertEquals(true, left.single().isDefault)
        assertEquals("101", prefs.cardId)
    }

    @Test
    fun aServerThatCannotBeReachedEndsInAFailure() {
        SignedIn.start()
        SignedIn.server().stop()
        val viewModel = viewModel(SharedPrefWrapper(SignedIn.app))
        viewModel.fetchCardList(CardEditMode.SELECT)
        assertNotNull(SignedIn.await("failure") { viewModel.cards.value as? Resource.Failure })
    }
}
