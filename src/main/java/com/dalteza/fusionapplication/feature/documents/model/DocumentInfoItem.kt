/*
 * Builds the description row of the document library, showing the given text in its description
 * label with no tap handling.
 */
package com.dalteza.fusionapplication.feature.documents.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.ItemDocumentInfoBinding

/**
 * The text above the document library that says what it holds.
 */
data class DocumentInfoItem(
    val itemData: String
) : AdapterItem<ItemDocumentInfoBinding>() {
    /**
     * The id is fixed whatever the text, so a new description keeps the same id as the old one.
     */
    override var itemId: String = "documentInfo"
    override val layoutRes: Int = R.layout.item_document_info
    override fun initializeViewBinding(view: View): ItemDocumentInfoBinding =
        ItemDocumentInfoBinding.bind(view)

    override fun bind(viewBinding: ItemDocumentInfoBinding, position: Int) {
        viewBinding.descriptionLabel.text = itemData
    }
}
