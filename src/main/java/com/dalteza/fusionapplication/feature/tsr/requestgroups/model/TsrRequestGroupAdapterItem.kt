/*
 * Describes one list row for a TSR request group, showing its title and job count. bind fills both
 * labels and sets a click listener that passes itemId back through onClick, so the owner of the
 * row decides what a click does.
 */
package com.dalteza.fusionapplication.feature.tsr.requestgroups.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowTsrRequestGroupBinding
import java.io.Serializable

data class TsrRequestGroupAdapterItem(
    override var itemId: String,
    val title: String,
    val count: Int,
    val onClick: (String) -> Unit,
) : AdapterItem<RowTsrRequestGroupBinding>(), Serializable {
    override var layoutRes: Int = R.layout.row_tsr_request_group
    override fun initializeViewBinding(view: View) = RowTsrRequestGroupBinding.bind(view)

    override fun bind(viewBinding: RowTsrRequestGroupBinding, position: Int) {
        viewBinding.groupLabel.text = title
        // The count is shown as a bare number, with no label text.
        viewBinding.countLabel.text = count.toString()
        viewBinding.root.setOnClickListener {
            onClick.invoke(itemId)
        }
    }
}
