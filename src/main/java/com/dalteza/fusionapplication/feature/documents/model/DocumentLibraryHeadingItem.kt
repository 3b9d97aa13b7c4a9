/*
 * Builds a heading row that shows its text in the heading label; being a data class, two headings
 * with the same text are equal.
 */
package com.dalteza.fusionapplication.feature.documents.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.ItemDocumentCategoryHeadingBinding

/**
 * A heading over a library section or over a category's documents.
 */
data class DocumentLibraryHeadingItem(
    val itemData: String
) : AdapterItem<ItemDocumentCategoryHeadingBinding>() {
    override var itemId: String = itemData
    /**
     * DocumentLibraryDecoration compares the adapter's view type with this layout to spot headings
     * and give those after the first row wider spacing above.
     */
    override val layoutRes: Int = R.layout.item_document_category_heading
    override fun initializeViewBinding(view: View): ItemDocumentCategoryHeadingBinding =
        ItemDocumentCategoryHeadingBinding.bind(view)

    override fun bind(viewBinding: ItemDocumentCategoryHeadingBinding, position: Int) {
        viewBinding.headingLabel.text = itemData
    }
}
