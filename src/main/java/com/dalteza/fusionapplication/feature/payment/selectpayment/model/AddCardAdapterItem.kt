/*
 * Shows the list row that starts adding a new card. Binding attaches a click listener on the row's
 * root view that calls onClicked, which takes no argument. The row has a fixed item id and the
 * add-credit-card layout.
 */
package com.dalteza.fusionapplication.feature.payment.selectpayment.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowAddCreditCardBinding

data class AddCardAdapterItem(
    val onClicked: () -> Unit
) : AdapterItem<RowAddCreditCardBinding>() {
    override var itemId: String = "AddCard"
    override val layoutRes: Int = R.layout.row_add_credit_card
    override fun initializeViewBinding(view: View) = RowAddCreditCardBinding.bind(view)

    /**
     * The listener is set again on every bind, so a reused row view always calls this item's
     * callback.
     */
    override fun bind(viewBinding: RowAddCreditCardBinding, position: Int) {
        viewBinding.root.setOnClickListener {
            onClicked()
        }
    }
}
