/*
 * Describes one mobile access card row for a list adapter: it names the layout to inflate, binds
 * the inflated view, and copies four text values into the row's labels.
 */
package com.dalteza.fusionapplication.feature.mobileaccess.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.ItemMobileAccessCardBinding
import com.dalteza.fusionapplication.utility.extensions.displayValidText

data class CardAdapterItem(
    val id: String,
    val subtitle: String,
    val credentialCount: String?,
    val title: String,
    val registeredDate: String?
) : AdapterItem<ItemMobileAccessCardBinding>() {

    override val layoutRes = R.layout.item_mobile_access_card

    override var itemId: String = id

    override fun initializeViewBinding(view: View) = ItemMobileAccessCardBinding.bind(view)

    /**
     * The two nullable values go through displayValidText, while title and subtitle are assigned
     * as given.
     */
    override fun bind(viewBinding: ItemMobileAccessCardBinding, position: Int) {
        viewBinding.labelSubtitle.text = subtitle
        viewBinding.labelCount.displayValidText(credentialCount)
        viewBinding.labelTitle.text = title
        viewBinding.labelRegisteredDate.displayValidText(registeredDate)
    }

}
