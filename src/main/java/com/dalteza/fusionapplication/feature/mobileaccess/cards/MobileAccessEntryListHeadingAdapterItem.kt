/*
 * Supplies a static heading row for the mobile access entry list. The layout carries all of its
 * content, so bind sets nothing, and itemId is the same constant for every instance.
 */
package com.dalteza.fusionapplication.feature.mobileaccess.cards

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowMobileAccessEntryListHeadingBinding

class MobileAccessEntryListHeadingAdapterItem :
    AdapterItem<RowMobileAccessEntryListHeadingBinding>() {
    override val layoutRes: Int = R.layout.row_mobile_access_entry_list_heading
    override var itemId: String = "EntryListHeading"

    override fun initializeViewBinding(view: View): RowMobileAccessEntryListHeadingBinding {
        return RowMobileAccessEntryListHeadingBinding.bind(view)
    }

    override fun bind(viewBinding: RowMobileAccessEntryListHeadingBinding, position: Int) {
    }
}
