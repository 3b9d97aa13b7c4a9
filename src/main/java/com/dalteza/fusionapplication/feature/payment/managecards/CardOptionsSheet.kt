/*
 * Shows a bottom sheet with two actions for one saved card: making it the default or deleting it.
 * newInstance puts the card id, card number and default flag into the arguments, and onViewCreated
 * reads them back. The make-default row is hidden for a card that is already the default, and the
 * delete row's text includes the card number. A click passes the card id to CardOptionsListener
 * and then dismisses the sheet.
 */
package com.dalteza.fusionapplication.feature.payment.managecards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.CustomBottomSheet
import com.dalteza.fusionapplication.databinding.BottomSheetCardOptionsBinding
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class CardOptionsSheet : CustomBottomSheet() {

    /**
     * The binding wraps the view inflated in onCreateView, so it and rootView can only be used
     * while that view exists.
     */
    private val binding by viewBinding<BottomSheetCardOptionsBinding>()

    override val rootView: CoordinatorLayout
        get() = binding.root

    var listener: CardOptionsListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.bottom_sheet_card_options, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // If the card id is missing, setup stops here and neither option gets a click handler.
            val cardId = it.getString(ManageCardsFragment.CARD_ID) ?: return
            // getBoolean returns false for a missing key, so without the flag the make-default row
            // stays visible.
            val isDefault = it.getBoolean(IS_DEFAULT)

            binding.makeDefaultOption.isGone = isDefault

            // If no number was passed, the delete row keeps the text from the layout.
            it.getString(CARD_NUM)?.let { num ->
                binding.deleteCardOption.text = getStringFromResourceWrapper(
                    R.string.delete_card, num
                )
            }

            // The listener is a plain field, not part of the arguments; once the sheet is
            // recreated it is found again among the fragments it was shown beside. When none is
            // found, a click only dismisses.
            listener = listener ?: parentFragmentManager.fragments
                .firstOrNull { it is CardOptionsListener } as? CardOptionsListener
            // The listener is called before dismiss, so it gets the id while the sheet is still
            // attached.
            binding.makeDefaultOption.setOnClickListener {
                listener?.onMakeDefault(cardId)
                dismiss()
            }
            binding.deleteCardOption.setOnClickListener {
                listener?.onDelete(cardId)
                dismiss()
            }
        }
    }

    companion object {

        /**
         * These keys are private, but the card id uses ManageCardsFragment.CARD_ID, the same key
         * that fragment uses in its result bundle.
         */
        private const val IS_DEFAULT = "is_default"
        private const val CARD_NUM = "card_num"

        fun newInstance(cardId: String, cardNum: String, isDefault: Boolean) =
            CardOptionsSheet().apply {
                arguments = bundleOf(
                    ManageCardsFragment.CARD_ID to cardId,
                    CARD_NUM to cardNum,
                    IS_DEFAULT to isDefault,
                )
            }
    }

    interface CardOptionsListener {
        fun onMakeDefault(cardId: String)
        fun onDelete(cardId: String)
    }
}
