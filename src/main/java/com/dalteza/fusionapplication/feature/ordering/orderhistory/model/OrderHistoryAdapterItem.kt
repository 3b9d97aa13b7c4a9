/*
 * Represents one order in an order history list as an immutable row item for the
 * row_order_history_item layout. The list framework gets the binding from initializeViewBinding
 * and then calls bind, which writes the order's total, status, date, identifier, vendor header and
 * products into the row. Taps are not handled here: the row forwards them to the two lambdas the
 * screen supplies. Products are shown by a nested ItemAdapter that is created anew on each bind.
 */
package com.dalteza.fusionapplication.feature.ordering.orderhistory.model

import android.text.SpannableString
import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.common.base.list.ItemAdapter
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.common.consts.Config
import com.dalteza.fusionapplication.data.PaymentType
import com.dalteza.fusionapplication.data.model.response.ordering.OrderStatus
import com.dalteza.fusionapplication.data.model.response.ordering.PaymentStatus
import com.dalteza.fusionapplication.databinding.RowOrderHistoryItemBinding
import com.dalteza.fusionapplication.feature.ordering.utils.getFormattedString
import com.dalteza.fusionapplication.utility.extensions.bold
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.dalteza.fusionapplication.utility.extensions.formatPrice
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.normal
import com.dalteza.fusionapplication.utility.extensions.plus
import com.dalteza.fusionapplication.utility.extensions.spannable
import java.util.UUID

data class OrderHistoryAdapterItem(
    val costTotalDiscounted: Float,
    val orderId: String?,
    val orderDate: String?,
    val vendorName: String?,
    val vendorLocation: String?,
    val paymentStatus: PaymentStatus?,
    val paymentType: PaymentType?,
    val orderState: OrderStatus?,
    val statusText: String?,
    val products: List<OrderHistoryProductAdapterItem>,
    val vendorImgUrl: String?,
    val currencySymbol: String,
    val collectionCode: String?,
    val isCancellable: Boolean,
    val onViewReceiptClicked: () -> Unit,
    val onCancelClicked: () -> Unit
) : AdapterItem<RowOrderHistoryItemBinding>() {

    override var layoutRes: Int = R.layout.row_order_history_item
    /**
     * A null orderId falls back to a random UUID, computed once when the item is built. Such an
     * item keeps one id for its lifetime, but two items built from the same null-id order get
     * different ids.
     */
    override var itemId: String = orderId ?: UUID.randomUUID().toString()

    override fun initializeViewBinding(view: View): RowOrderHistoryItemBinding {
        return RowOrderHistoryItemBinding.bind(view)
    }

    override fun bind(viewBinding: RowOrderHistoryItemBinding, position: Int) {
        val context = viewBinding.root.context
        val resources = viewBinding.root.resources

        viewBinding.apply {
            // One client always shows the total excluding tax; the others show amount due or amount paid
            orderTotalLabel.text =
                if (Config.client == AppConsts.CLIENT.THE_CAMELLIAS) resources.getString(R.string.ordering_total_excl_tax)
                else if (paymentType == PaymentType.PAY_ON_ARRIVAL && paymentStatus != PaymentStatus.PAYMENT_PAID) resources.getString(
                    R.string.amount_due
                )
                else resources.getString(R.string.amount_paid)
            // The discounted total is shown whichever label was chosen above.
            orderTotalAmount.displayValidText(costTotalDiscounted.formatPrice(currencySymbol, true))
            // A null statusText is passed on as an empty string, so getFormattedString receives a
            // non-null text.
            orderStatus.text = orderState.getFormattedString(context, statusText ?: "")
            orderDateView.text = resources.getString(R.string.ordering_order_placed_date, orderDate)
            // The collection code wins over the order id. If both are valid, the row shows the
            // collection label with the code in bold and no order id. The empty-string case goes
            // with the GONE visibility set below.
            orderIdView.text = when {
                collectionCode.isValid() -> {
                    spannable {
                        normal(resources.getString(R.string.ordering_collection_code)) + bold(
                            collectionCode ?: ""
                        )
                    }
                }
                orderId.isValid() -> {
                    SpannableString(resources.getString(R.string.ordering_order_id, orderId))
                }
                else -> {
                    ""
                }
            }
            // The line is hidden when there is neither a valid collection code nor a valid order id
            orderIdView.visibility =
                if (collectionCode.isValid() || orderId.isValid()) View.VISIBLE else View.GONE

            imageHeaderView.setHeaderContent(vendorName, vendorLocation, vendorImgUrl)
            viewReceiptButton.setOnClickListener { onViewReceiptClicked() }

            // The listener is attached even when the button is hidden, so visibility alone decides
            // whether cancelling can be reached.
            cancelOrderButton.visibility = if (isCancellable) View.VISIBLE else View.GONE
            cancelOrderButton.setOnClickListener { onCancelClicked() }
            // A new adapter is set on each bind, so a recycled row that now shows another order
            // does not keep the previous order's products.
            productsRecyclerView.adapter = ItemAdapter().apply {
                updateData(products)
            }
            // An empty product list hides the nested list instead of leaving an empty area.
            productsRecyclerView.visibility = if (products.isEmpty()) View.GONE else View.VISIBLE
        }
    }
}
