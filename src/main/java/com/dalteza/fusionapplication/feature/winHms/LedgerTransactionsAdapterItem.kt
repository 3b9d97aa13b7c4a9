/*
 * Renders a group of ledger transactions as a single list row. The row layout is bound through
 * initializeViewBinding. Then bind fills its container with one inflated transaction view per
 * LedgerTransactionItem, in list order. A separator view coloured with separatorBackgroundColor
 * goes between each neighbouring pair.
 */
package com.dalteza.fusionapplication.feature.winHms

import android.view.LayoutInflater
import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowLedgerTransactionBinding
import com.dalteza.fusionapplication.databinding.RowLedgerTransactionsBinding
import com.dalteza.fusionapplication.utility.extensions.displayValidText

data class LedgerTransactionsAdapterItem(
    override var itemId: String,
    val transactions: List<LedgerTransactionItem>,
    val separatorBackgroundColor: Int
) : AdapterItem<RowLedgerTransactionsBinding>() {

    override val layoutRes: Int
        get() = R.layout.row_ledger_transactions

    override fun initializeViewBinding(view: View): RowLedgerTransactionsBinding {
        return RowLedgerTransactionsBinding.bind(view)
    }

    override fun bind(viewBinding: RowLedgerTransactionsBinding, position: Int) {
        with(viewBinding) {
            // If this binding was filled before, its old children are removed first, so views
            // never pile up across bind calls.
            llTransactionsContainer.removeAllViews()

            val inflater = LayoutInflater.from(llTransactionsContainer.context)
            transactions.forEachIndexed { index, ledgerTransactionItem ->
                // Separator between consecutive transactions
                if (index != 0) {
                    // Separators go only before the second and later items, so n transactions give
                    // n-1 separators: for 3 items the order is T, S, T, S, T. An empty list leaves
                    // the container empty.
                    inflater.inflate(
                        R.layout.row_ledger_transaction_separator, llTransactionsContainer, false
                    )
                        .apply { setBackgroundColor(separatorBackgroundColor) }
                        .let { llTransactionsContainer.addView(it) }
                }

                RowLedgerTransactionBinding.inflate(inflater).apply {
                    tvCredit.displayValidText(ledgerTransactionItem.credit)
                    tvDebit.displayValidText(ledgerTransactionItem.debit)
                    tvCaption.displayValidText(ledgerTransactionItem.caption)
                    tvTitle.text = ledgerTransactionItem.title
                    llTransactionsContainer.addView(root)
                }
            }
        }
    }
}
