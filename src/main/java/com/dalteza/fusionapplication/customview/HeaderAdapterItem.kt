/*
 * A list item that shows a single text title in the filter header row layout. The title is also
 * its itemId, so two headers with the same title have equal ids.
 */
package com.dalteza.fusionapplication.customview

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowFilterHeaderBinding

class HeaderAdapterItem(val title: String) :
    AdapterItem<RowFilterHeaderBinding>() {

    override var layoutRes: Int = R.layout.row_filter_header

    override var itemId: String = title

    override fun initializeViewBinding(view: View): RowFilterHeaderBinding {
        return RowFilterHeaderBinding.bind(view)
    }

    override fun bind(viewBinding: RowFilterHeaderBinding, position: Int) {
        viewBinding.headerView.setHeader(title)
    }
}
