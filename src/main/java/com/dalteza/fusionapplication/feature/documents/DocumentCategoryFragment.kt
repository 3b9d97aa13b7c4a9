/*
 * Shows one document category, using the category name and document list that newInstance writes
 * into the fragment arguments. onViewCreated builds a heading row followed by one row per document
 * and binds them to the recycler view. Tapping a row opens an options sheet for that document.
 * Both arguments must be present with the right types, because onViewCreated throws if either is
 * missing or mistyped.
 */
package com.dalteza.fusionapplication.feature.documents

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.data.model.response.documents.Document
import com.dalteza.fusionapplication.databinding.FragmentDocumentCategoryBinding
import com.dalteza.fusionapplication.feature.documents.model.DocumentItem
import com.dalteza.fusionapplication.feature.documents.model.DocumentLibraryHeadingItem
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName
import com.dalteza.fusionapplication.utility.extensions.requireString
import com.dalteza.fusionapplication.utility.extensions.setItemDecorator
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class DocumentCategoryFragment : CbreFragment(R.layout.fragment_document_category) {
    val binding by viewBinding(FragmentDocumentCategoryBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsUtil.trackScreensForFb(
            activity,
            ScreenName.DOCUMENTS_DETAIL.key
        )

        val args = requireArguments()
        val category = args.requireString("category")
        // The document list must be present and stored as an ArrayList
        require(args.containsKey("document")) { "Bundle has no key document" }
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val documentList = args.get("document") as? ArrayList<Document>
            ?: throw IllegalStateException("Wrong type found in Bundle for key document")
        // The heading always comes first, so document i sits at adapter position i+1. An empty
        // document list gives a screen with only the heading row.
        val documents = buildList<AdapterItem<*>> {
            add(DocumentLibraryHeadingItem(category))
            addAll(documentList.map {
                // Each row's lambda captures its own Document, so a tap passes exactly the item
                // shown in that row.
                DocumentItem(it.documentName) { onDocumentClick(it) }
            })
        }
        binding.cbreToolbarView.setTitle(category)
        binding.recyclerview.setItemDecorator(SpaceItemDecoration(true))
        binding.recyclerview.withItems(documents)
    }

    private fun onDocumentClick(document: Document) {
        DocumentOptionsSheet.newInstance(document)
            .show(parentFragmentManager, null)
    }

    companion object {
        @JvmStatic
        fun newInstance(category: String, documents: List<Document>): DocumentCategoryFragment {
            return DocumentCategoryFragment().apply {
                arguments = bundleOf(
                    "category" to category,
                    "document" to ArrayList(documents)
                )
            }
        }
    }
}
