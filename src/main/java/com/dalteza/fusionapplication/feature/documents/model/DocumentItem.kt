/*
 * Builds one document card of a category: bind puts the document name in the title label and sends
 * taps on the card's root view to onClick.
 */
package com.dalteza.fusionapplication.feature.documents.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.ItemDocumentBinding

/**
 * One document of a category: its name on a card; tapping the card runs onClick.
 */
class DocumentItem(
    val itemData: String,
    val onClick: () -> Unit
) : AdapterItem<ItemDocumentBinding>() {
    /**
     * The document name doubles as the id, so equal names in one list share an id.
     */
    override var itemId: String = itemData
    override val layoutRes: Int = R.layout.item_document
    override fun initializeViewBinding(view: View): ItemDocumentBinding = ItemDocumentBinding.bind(view)

    override fun bind(viewBinding: ItemDocumentBinding, position: Int) {
        viewBinding.titleLabel.text = itemData
        viewBinding.root.setOnClickListener { onClick() }
    }
}
