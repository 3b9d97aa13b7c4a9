/*
 * Shows one ledger that is passed in through the fragment arguments. onViewCreated reads the
 * parcelled ledger and hands it to the view model's init. It then fills the balance, the
 * membership id, and either the transaction list or an empty state from the fields the view model
 * prepared. The bottom navigation is hidden while this screen is visible. It is shown again before
 * going back or before opening the concierge screen to add funds.
 */
package com.dalteza.fusionapplication.feature.winHms

import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModelProvider
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.data.model.response.winHms.WinHmsLedgerResponse
import com.dalteza.fusionapplication.databinding.FragmentLedgerTransactionsBinding
import com.dalteza.fusionapplication.utility.extensions.setItemDecorator
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class LedgerTransactionsFragment : CbreFragment(R.layout.fragment_ledger_transactions) {

    companion object {
        /**
         * Stores the ledger as a Parcelable under the shared data key. onViewCreated reads it back
         * with a non-null assertion, so a fragment created without these arguments crashes when
         * its view is built.
         */
        fun newInstance(data: WinHmsLedgerResponse): LedgerTransactionsFragment {
            return LedgerTransactionsFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable(AppConsts.COMMON_API_KEYS.DATA.key, data)
                arguments = bundle
            }
        }
    }

    private val binding by viewBinding(FragmentLedgerTransactionsBinding::bind)

    private lateinit var viewModel: LedgerTransactionsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this fragment, but init still runs on every view creation
        // and overwrites the fields set before.
        viewModel = ViewModelProvider(this)[LedgerTransactionsViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ledger = requireArguments().getParcelable<WinHmsLedgerResponse>(AppConsts.COMMON_API_KEYS.DATA.key)!!
        // Must run before any view model field is read below. balance, balanceLabel, membershipId
        // and items are lateinit and throw until init assigns them.
        viewModel.init(
            ledgerData = ledger,
            buildingDataModel = cbreConfig.getBuildingData(),
            resources = resources,
            context = requireContext()
        )

        cbreToolbar.showLogo()

        (requireActivity() as? MainActivity)?.setBottomNavigationVisibility(View.GONE)

        // Makes the bottom navigation visible again before leaving for the concierge screen, which
        // is opened with the ledger's top-up service id as a string.
        binding.bAddFunds.setOnClickListener {
            (requireActivity() as? MainActivity)?.apply {
                requestBottomNavigation()
                startConciergeFragment(viewModel.topupServiceId.toString())
            }
        }

        binding.tvBalanceLabel.text = viewModel.balanceLabel
        // The empty second argument fills the sign slot of the shared balance format, which
        // formatMonetaryDisplayText fills with "+" or "-". trim removes any surrounding whitespace
        // the format leaves.
        binding.tvBalance.text = getStringFromResourceWrapper(
            R.string.my_ledger_balance,
            "",
            viewModel.currencySymbol,
            viewModel.balance
        ).trim()
        binding.tvMembershipId.text = viewModel.membershipId

        // The day-count content line is passed only for a positive duration. A duration of zero or
        // the -1 default gives null content, so only the icon and header are supplied.
        binding.transactionsEmptyMessage.setEmptyState(
            AppCompatResources.getDrawable(requireContext(), R.drawable.ic_cart_warning),
            getStringFromResourceWrapper(R.string.my_ledger_transaction_empty_header),
            viewModel.durationInDays.takeIf { it > 0 }?.let { dayCount ->
                getStringFromResourceWrapper(R.string.my_ledger_transaction_empty_content, dayCount)
            }
        )

        // A non-empty item list gets 12dp-spaced decoration and is shown, and the empty state is
        // hidden. An empty list shows the empty state instead.
        viewModel.items.takeIf { it.isNotEmpty() }?.let { items ->
            binding.transactions.apply {
                val padding = resources.getDimension(R.dimen.spacing_12).toInt()
                setItemDecorator(SpaceItemDecoration(padding, withEdge = true))
                withItems(items)
                visibility = View.VISIBLE
            }
            binding.transactionsEmptyMessage.visibility = View.GONE
        } ?: run {
            binding.transactions.visibility = View.GONE
            binding.transactionsEmptyMessage.visibility = View.VISIBLE
        }
    }

    private fun requestBottomNavigation() {
        (requireActivity() as? MainActivity)?.setBottomNavigationVisibility(View.VISIBLE)
    }

    /**
     * The bottom navigation is shown again before delegating, so it becomes visible whether or not
     * the base class consumes the back press.
     */
    override fun onBackPressed(): Boolean {
        requestBottomNavigation()
        return super.onBackPressed()
    }
}
