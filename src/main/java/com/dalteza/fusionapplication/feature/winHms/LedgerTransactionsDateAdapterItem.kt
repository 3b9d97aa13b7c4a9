/*
 * Renders a date-header list row: the layout named by layoutRes is bound through
 * initializeViewBinding, and bind writes the date string into tvDate.
 */
package com.dalteza.fusionapplication.feature.winHms

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowLedgerTransactionDateBinding

data class LedgerTransactionsDateAdapterItem(
    override var itemId: String,
    val date: String
) : AdapterItem<RowLedgerTransactionDateBinding>() {

    override val layoutRes: Int
        get() = R.layout.row_ledger_transaction_date

    override fun initializeViewBinding(view: View): RowLedgerTransactionDateBinding {
        return RowLedgerTransactionDateBinding.bind(view)
    }

    /**
     * The date is shown exactly as given, with no parsing or formatting, and position is not used.
     */
    override fun bind(viewBinding: RowLedgerTransactionDateBinding, position: Int) {
        with(viewBinding) {
            tvDate.text = date
        }
    }
}
