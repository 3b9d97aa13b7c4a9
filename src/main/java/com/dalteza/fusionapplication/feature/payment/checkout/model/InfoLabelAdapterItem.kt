/*
 * Shows a single info label row by copying the label text and its State onto the InfoLabelView in
 * bind.
 */
package com.dalteza.fusionapplication.feature.payment.checkout.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.InfoLabelView
import com.dalteza.fusionapplication.databinding.RowInfoLabelBinding

data class InfoLabelAdapterItem(
    val label: String,
    val state: InfoLabelView.State
) : AdapterItem<RowInfoLabelBinding>() {
    override var layoutRes = R.layout.row_info_label
    /**
     * The label text doubles as the id, so two items with equal labels but different states get
     * the same itemId.
     */
    override var itemId: String = label

    override fun initializeViewBinding(view: View) = RowInfoLabelBinding.bind(view)

    override fun bind(viewBinding: RowInfoLabelBinding, position: Int) {
        viewBinding.infoLabel.label = label
        viewBinding.infoLabel.state = state
    }

}
