/*
 * Binds a header row by passing the title and imageUrl to eventDetailsHeader and switching it to
 * large text.
 */
package com.dalteza.fusionapplication.feature.events.details.model

import android.view.View

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.ItemImageHeaderBinding

data class ImageHeaderViewModel(
    val title: String?,
    val imageUrl: String?,
) : AdapterItem<ItemImageHeaderBinding>() {

    override val layoutRes = R.layout.item_image_header
    /**
     * A null title gives an empty id, so untitled headers all share one id.
     */
    override var itemId = title.orEmpty()
    override fun initializeViewBinding(view: View) = ItemImageHeaderBinding.bind(view)

    override fun bind(viewBinding: ItemImageHeaderBinding, position: Int) {
        viewBinding.eventDetailsHeader.setHeaderContent(title, imageUrl = imageUrl)
        viewBinding.eventDetailsHeader.setTextLarge()
    }
}
