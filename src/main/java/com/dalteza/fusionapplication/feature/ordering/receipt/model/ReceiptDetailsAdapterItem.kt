package com.dalteza.fusionapplication.feature.ordering.receipt.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.common.consts.Config
import com.dalteza.fusionapplication.data.model.response.ordering.OrderStatus
import com.dalteza.fusionapplication.data.model.response.ordering.OrderingCustomFieldResponse
import com.dalteza.fusionapplication.databinding.RowReceiptDetailsBinding
import com.dalteza.fusionapplication.feature.ordering.receipt.view.OrderingCustomFieldResponseView
import com.dalteza.fusionapplication.feature.ordering.utils.getFormattedString
import com.dalteza.fusionapplication.utility.extensions.isValid

data class ReceiptDetailsAdapterItem(
    val orderId: String?, // Shown next to the order placed date
    val orderStatus: OrderStatus?, // To show Order Status
    val statusText: String?, // To show localized status text
    val receiptNumber: String?, // To show Receipt number
    val orderDate: String?, // To show Order placed date
    val deliveryInfo: String?, // To show deliver info if exists
    val collectionCode: String?, // Collection code if exists,
    val customFields: ArrayList<OrderingCustomFieldResponse>,
    val onFinishedLayingOut: () -> Unit // Invoked after each custom field view is added
) : AdapterItem<RowReceiptDetailsBinding>() {
    /**
     * This id is the same for every instance, so the list can't tell two receipt detail rows apart
     * by id.
     */
    override var itemId: String = "ReceiptDetailsViewModel"

    override val layoutRes: Int = R.layout.row_receipt_details

    override fun initializeViewBinding(view: View): RowReceiptDetailsBinding {
        return RowReceiptDetailsBinding.bind(view)
    }

    /**
     * Views and visibility are set from this item's fields on every bind, so a reused row doesn't
     * keep the previous item's state.
     */
    override fun bind(viewBinding: RowReceiptDetailsBinding, position: Int) {
        val context = viewBinding.root.context

        // Order status and text view
        viewBinding.orderStatusField.text =
            orderStatus.getFormattedString(context, statusText ?: "")

        // Show collection code details if exist
        viewBinding.codeField.text = collectionCode
        viewBinding.codeGroup.visibility = if (collectionCode.isValid()) View.VISIBLE else View.GONE

        // Receipt number details
        viewBinding.receiptField.text = receiptNumber
        // THE_CAMELLIAS never shows the receipt number, even when one is present.
        viewBinding.receiptGroup.visibility =
            if (receiptNumber.isValid() && Config.client != AppConsts.CLIENT.THE_CAMELLIAS) View.VISIBLE
            else View.GONE

        // Order placed date details
        viewBinding.orderPlacedField.text = "$orderDate ($orderId)"
        // Shown only when both parts are valid, so a half-filled "date (id)" string is never
        // visible.
        viewBinding.orderPlacedGroup.visibility =
            if (orderDate.isValid() && orderId.isValid())
                View.VISIBLE
            else View.GONE

        // Delivery details
        viewBinding.deliveredField.text = deliveryInfo
        viewBinding.deliveredGroup.visibility =
            if (deliveryInfo.isValid()) View.VISIBLE else View.GONE

        // Handle custom fields
        for (i in viewBinding.container.childCount - 1 downTo 0) {
            if (viewBinding.container.getChildAt(i) is OrderingCustomFieldResponseView) {
                viewBinding.container.removeViewAt(i)
            }
        }
        for (field in customFields) {
            val customFieldView = OrderingCustomFieldResponseView(context)
            customFieldView.setCustomField(field.title, field.value)

            viewBinding.container.addView(customFieldView)

            onFinishedLayingOut()
        }
    }
}
