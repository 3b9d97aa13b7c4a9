/*
 * Supplies a plain divider row for the checkout list; it holds no data, so bind has nothing to
 * set.
 */
package com.dalteza.fusionapplication.feature.payment.checkout.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.DividerAdapterItemBinding
import java.util.UUID

class DividerAdapterItem : AdapterItem<DividerAdapterItemBinding>() {
    override var layoutRes = R.layout.divider_adapter_item
    /**
     * Each instance draws a fresh random UUID, so no two divider items share an id even though
     * every divider looks the same.
     */
    override var itemId: String = UUID.randomUUID().toString()
    override fun initializeViewBinding(view: View) = DividerAdapterItemBinding.bind(view)
    override fun bind(viewBinding: DividerAdapterItemBinding, position: Int) {
        //no binding to be done as only a divider
    }
}
