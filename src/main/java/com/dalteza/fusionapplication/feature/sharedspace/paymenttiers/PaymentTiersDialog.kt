/*
 * Shows a dialog that lists a space's payment tiers, built from the arguments stored by
 * newInstance. Once the view exists, onViewCreated reads back the name, tier list, block size and
 * discount flag. It asks the view model to turn the tiers and block size into list rows, then
 * fills the heading, discount badge and list. Continue dismisses and then reports to whichever
 * listener the caller set, while close only dismisses. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package com.dalteza.fusionapplication.feature.sharedspace.paymenttiers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.response.sharedspace.PaymentTier
import com.dalteza.fusionapplication.databinding.DialogSpacesPaymentTiersBinding
import com.dalteza.fusionapplication.feature.ordering.utils.DividerItemDecoration
import com.dalteza.fusionapplication.utility.extensions.requireInt
import com.dalteza.fusionapplication.utility.extensions.requireString
import com.dalteza.fusionapplication.utility.extensions.withItems
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PaymentTiersDialog : Hilt_PaymentTiersDialog() {

    interface DialogListener {
        fun onContinue()
    }

    private val viewModel: PaymentTiersViewModel by viewModels()

    private var _binding: DialogSpacesPaymentTiersBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when the backing field is null.
     */
    private val binding get() = _binding!!

    var listener: DialogListener? = null

    companion object {
        private const val SPACE_NAME_KEY = "name"
        private const val SPACE_PAYMENT_TIERS_KEY = "tiers"
        private const val SPACE_BLOCK_KEY = "block"
        private const val SPACE_DISCOUNTS_KEY = "discounts"

        @JvmStatic fun newInstance(
            spaceName: String,
            tiers: List<PaymentTier>,
            blockSize: Int,
            hasDiscounts: Boolean
        ) = PaymentTiersDialog().apply {
            // onViewCreated reads these bundle arguments rather than constructor fields, so
            // newInstance is how this dialog is meant to be built.
            arguments = bundleOf(
                SPACE_NAME_KEY to spaceName,
                SPACE_PAYMENT_TIERS_KEY to tiers,
                SPACE_BLOCK_KEY to blockSize,
                SPACE_DISCOUNTS_KEY to hasDiscounts
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogSpacesPaymentTiersBinding.inflate(inflater, container, false)
        return binding.root
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = requireArguments()
        val spaceName: String = args.requireString(SPACE_NAME_KEY)
        require(args.containsKey(SPACE_PAYMENT_TIERS_KEY)) { "Bundle has no key $SPACE_PAYMENT_TIERS_KEY" }
        // Any List passes this cast; any other stored type throws.
        val paymentTiers: List<PaymentTier> = args.get(SPACE_PAYMENT_TIERS_KEY) as? List<PaymentTier>
            ?: throw IllegalStateException("Wrong type found in Bundle for key $SPACE_PAYMENT_TIERS_KEY")
        val blockSize: Int = args.requireInt(SPACE_BLOCK_KEY)
        // A missing flag reads as false, which hides the discount badge.
        val showDiscountBadge: Boolean = args.getBoolean(SPACE_DISCOUNTS_KEY, false)

        // The block size reaches every row, so all rows show the same block text.
        val paymentTierAdapterList = viewModel.calculateTiers(paymentTiers, blockSize)
        val listDivider = ContextCompat.getDrawable(requireContext(), R.drawable.list_divider)

        binding.paymentTiersHeadingText.text =
            getStringFromResourceWrapper(R.string.payment_tiers_heading, spaceName )
        binding.paymentTiersCloseBtn.setOnClickListener { dismiss() }
        // Dismissing happens before the callback; with no listener set, continue acts like close.
        binding.paymentTiersContinueBtn.setOnClickListener {
            dismiss()
            listener?.onContinue()
        }
        binding.paymentTiersDiscountBadge.visibility =
            if (showDiscountBadge) View.VISIBLE else View.GONE
        // If the drawable can't be resolved, the list is shown without dividers; the decoration
        // gets the same rows the list shows.
        listDivider?.let {
            binding.paymentTiersList.addItemDecoration(
                DividerItemDecoration(paymentTierAdapterList, it)
            )
        }
        binding.paymentTiersList.withItems(paymentTierAdapterList)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the destroyed view's hierarchy isn't referenced after this point.
        _binding = null
    }
}
