/*
 * Describes one section-header row for an AdapterItem list: the base type uses row_menu_header,
 * and bind hands the title, optional subtitle, optional action text and listener to the header
 * view.
 */
package com.dalteza.fusionapplication.feature.ordering.vendormenu.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.ListSectionHeaderView
import com.dalteza.fusionapplication.databinding.RowMenuHeaderBinding

class MenuHeaderAdapterItem(
    val title: String,
    private val subTitle: String? = null,
    private val actionText: String? = null,
    val listener: ListSectionHeaderView.ListSectionHeaderListener? = null
) : AdapterItem<RowMenuHeaderBinding>() {

    override var layoutRes: Int = R.layout.row_menu_header
    /**
     * The title doubles as the row id, so two headers with the same title share an id.
     */
    override var itemId: String = title
    override fun initializeViewBinding(view: View): RowMenuHeaderBinding {
        return RowMenuHeaderBinding.bind(view)
    }

    override fun bind(viewBinding: RowMenuHeaderBinding, position: Int) {
        viewBinding.headerView.setHeader(title, subTitle, actionText, listener)
    }

}
