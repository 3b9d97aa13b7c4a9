package com.dalteza.fusionapplication.feature.ordering.productoptions.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowAdditiveOptionBinding

/**
 * The quantity row of a product: plus and minus change the count by one, never below one.
 */
data class AdditiveOptionAdapterItem(
    val id: String,
    val count: Int,
    val isDisabled: Boolean,
    val onUpdateAmount: (id: String, count: Int) -> Unit
) : AdapterItem<RowAdditiveOptionBinding>() {
    override val layoutRes: Int = R.layout.row_additive_option
    override val itemId: String = id

    override fun initializeViewBinding(view: View) = RowAdditiveOptionBinding.bind(view)

    override fun bind(viewBinding: RowAdditiveOptionBinding, position: Int) {
        viewBinding.countLabel.text = count.toString()
        viewBinding.addBtn.isEnabled = !isDisabled
        viewBinding.removeBtn.isEnabled = !isDisabled && count > 1
        viewBinding.addBtn.setOnClickListener { if (!isDisabled) onUpdateAmount(id, count + 1) }
        viewBinding.removeBtn.setOnClickListener {
            if (!isDisabled && count > 1) onUpdateAmount(id, count - 1)
        }
    }
}
