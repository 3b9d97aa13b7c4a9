/*
 * Describes one list row that shows a user name and a tenant name. layoutRes names the row layout,
 * initializeViewBinding wraps an inflated view of that layout in its binding, and bind writes both
 * strings into the row's two labels.
 */
package com.dalteza.fusionapplication.feature.chubb

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.ItemChubbCredentialBinding

data class ChubbCredentialAdapterItem(
    val userName: String,
	val tenantName: String
) : AdapterItem<ItemChubbCredentialBinding>() {

    override val layoutRes: Int
        get() = R.layout.item_chubb_credential

    /**
     * Each instance starts with this same id, whatever names it holds.
     */
    override var itemId: String = "chubb"

    override fun initializeViewBinding(view: View) = ItemChubbCredentialBinding.bind(view)

    override fun bind(viewBinding: ItemChubbCredentialBinding, position: Int) {
        with(viewBinding) {
            labelUserName.text = userName
			labelTenantName.text = tenantName
        }
    }
}
