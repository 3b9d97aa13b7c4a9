/*
 * Lists the user's saved cards, either to pick one or to manage them, depending on the
 * CardEditMode in the arguments. Observers registered in onCreate connect the view model to the
 * screen. The card list drives the content view's loading, list and empty states. A selected card
 * is sent back as a fragment result under SELECTED_CARD before the screen goes back. A
 * card-options request opens CardOptionsSheet, whose actions return through CardOptionsListener to
 * the view model. Adding a card opens AddCardSheet; in EDIT mode the list is reloaded, and
 * otherwise the new card is returned at once as the selection.
 */
package com.dalteza.fusionapplication.feature.payment.managecards

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.EmptyStateView
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentManageCardsBinding
import com.dalteza.fusionapplication.feature.payment.addcard.AddCardSheet
import com.dalteza.fusionapplication.feature.payment.managecards.model.CardEditMode
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * Fragment that displays manage cards screen.
 */
@AndroidEntryPoint
class ManageCardsFragment : Hilt_ManageCardsFragment(R.layout.fragment_manage_cards),
    CardOptionsSheet.CardOptionsListener {

    private val binding by viewBinding<FragmentManageCardsBinding>()
    private val viewModel: ManageCardsViewModel by viewModels()
    /**
     * When no arguments were given, the mode stays SELECT.
     */
    private var cardEditMode: CardEditMode = CardEditMode.SELECT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            cardEditMode = it.getSerializable(PARAM) as CardEditMode
        }

        // The fragment itself is the lifecycle owner, so each observer is registered once per
        // fragment instance, not once per view.
        viewModel.cards.observe(this, ::handleData)

        // The card number goes into the result under LAST_4, the same key addNewCard uses for the
        // new card's last four digits.
        viewModel.selectedCard.observe(this) { card ->
            setFragmentResult(
                SELECTED_CARD, bundleOf(
                    CARD_ID to card.cardId,
                    LAST_4 to card.cardNum
                )
            )
            onBackPressed()
        }

        viewModel.cardOptions.observe(this) { card ->
            openCardOptions(card.cardId, card.cardNum, card.isDefault)
        }
    }

    /**
     * The add button is only made visible on Success; on Failure, the empty state's own action
     * opens the add-card sheet instead.
     */
    private fun handleData(it: Resource<List<AdapterItem<*>>>) {
        when (it) {
            is Resource.Success -> {
                binding.cardsContentView.withItems(it.data)
                binding.addCardBtn.isVisible = true
            }
            is Resource.Loading -> {
                binding.cardsContentView.showLoading()
            }
            is Resource.Failure -> {
                binding.cardsContentView.setEmptyState(
                    EmptyStateView.EmptyState(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_card_add),
                        getStringFromResourceWrapper(R.string.add_card_empty_state_title),
                        getStringFromResourceWrapper(R.string.add_card_empty_state_message),
                        getStringFromResourceWrapper(R.string.manage_cards_add_cards)
                    )
                ) {
                    addNewCard()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fetch runs on every view creation, so returning to this screen from the back stack
        // loads the list again.
        viewModel.fetchCardList(cardEditMode)
        AnalyticsUtil.trackScreensForFb(activity, ScreenName.F_B_MANAGE_CARDS.key)
        binding.apply {
            cardsContentView.setItemDecorator(SpaceItemDecoration())
            addCardBtn.setOnClickListener {
                addNewCard()
            }
        }
    }

    /**
     * Inside apply, unqualified names resolve against the AddCardSheet first, so the fragment's
     * members are qualified with this@ManageCardsFragment.
     */
    private fun addNewCard() {
        AddCardSheet.newInstance().apply {
            // The listener's third value is ignored.
            setListener { cardId, last4, _ ->
                when (this@ManageCardsFragment.cardEditMode) {
                    // In EDIT mode the screen stays open and the reloaded list shows the new card;
                    // in any other mode the new card becomes the selection and the screen goes
                    // back.
                    CardEditMode.EDIT -> {
                        this@ManageCardsFragment.viewModel.fetchCardList(this@ManageCardsFragment.cardEditMode)
                    }
                    else -> {
                        this@ManageCardsFragment.setFragmentResult(
                            SELECTED_CARD, bundleOf(
                                CARD_ID to cardId,
                                LAST_4 to last4
                            )
                        )
                        this@ManageCardsFragment.onBackPressed()
                    }
                }
            }
        }.show(parentFragmentManager, null)
    }

    /**
     * The sheet is shown in this fragment's parentFragmentManager, so after being recreated it
     * finds this fragment among the fragments there as its listener.
     */
    private fun openCardOptions(cardId: String, cardNum: String, isDefault: Boolean) {
        CardOptionsSheet.newInstance(cardId, cardNum, isDefault)
            .apply { listener = this@ManageCardsFragment }
            .show(parentFragmentManager, null)
    }

    override fun onMakeDefault(cardId: String) = viewModel.makeDefault(cardId)

    override fun onDelete(cardId: String) = viewModel.delete(cardId)

    companion object {

        private const val PARAM = "mode"
        // This is the key that callers use to receive the selected card; the result holds CARD_ID
        // and LAST_4.
        const val SELECTED_CARD = "selected_card"
        const val CARD_ID = "card_id"
        const val LAST_4 = "last_4"

        // @JvmStatic lets Java code call newInstance directly on the class.
        @JvmStatic
        fun newInstance(cardEditMode: CardEditMode) = ManageCardsFragment().apply {
                arguments = bundleOf(PARAM to cardEditMode)
        }
    }
}
