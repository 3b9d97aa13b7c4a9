/*
 * A receipt list row that fills three text views from the vendor's name, location and business
 * info and passes close-button taps to the supplied onClose callback.
 */
package com.dalteza.fusionapplication.feature.ordering.receipt.model

import android.view.View

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowReceiptVendorInfoBinding
import com.dalteza.fusionapplication.utility.extensions.displayValidText

class ReceiptVendorInfoAdapterItem(
    private val vendorName: String?,
    private val vendorLocation: String?,
    private val businessInfo: String?,
    private val onClose: () -> Unit
) : AdapterItem<RowReceiptVendorInfoBinding>() {
    /**
     * Every instance uses the same fixed id, so a list is expected to hold at most one vendor info
     * row for the adapter to tell rows apart.
     */
    override var itemId = "vendor_info"

    override val layoutRes = R.layout.row_receipt_vendor_info

    override fun initializeViewBinding(view: View) = RowReceiptVendorInfoBinding.bind(view)

    override fun bind(viewBinding: RowReceiptVendorInfoBinding, position: Int) {
        viewBinding.apply {
            receiptVendorName.displayValidText(vendorName)
            receiptVendorLocation.displayValidText(vendorLocation)
            receiptBusinessNumber.displayValidText(businessInfo)
            // The listener is set again on each bind, so a recycled row always calls this item's
            // onClose.
            closeBtn.setOnClickListener {
                onClose.invoke()
            }
        }
    }
}
