/*
 * Builds one tappable category row: bind puts the name in the title label and sends taps on the
 * whole row to the caller's onClick.
 */
package com.dalteza.fusionapplication.feature.documents.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.ItemDocumentCategoryBinding

/**
 * One category of a library section: its name; tapping the row runs onClick.
 */
class DocumentCategoryItem(
    val itemData: String,
    val onClick: () -> Unit
) : AdapterItem<ItemDocumentCategoryBinding>() {
    /**
     * The id is the name itself, so two categories with the same name get the same id.
     */
    override var itemId: String = itemData
    override val layoutRes: Int = R.layout.item_document_category
    override fun initializeViewBinding(view: View): ItemDocumentCategoryBinding =
        ItemDocumentCategoryBinding.bind(view)

    override fun bind(viewBinding: ItemDocumentCategoryBinding, position: Int) {
        viewBinding.titleLabel.text = itemData
        viewBinding.root.setOnClickListener { onClick() }
    }
}
