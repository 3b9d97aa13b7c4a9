/*
 * Shows the document library, with the view model supplying both the list state and a stream of
 * selected categories. Each new selection opens a category screen. The observers are attached in
 * onCreate with the fragment as owner, so they stay in place across view recreation. onViewCreated
 * sets up the toolbar and list and starts the first fetch, and pull-to-refresh fetches again.
 * handleState maps Loading, Success and Failure to a spinner, the items, or an empty adapter with
 * a logged error.
 */
package com.dalteza.fusionapplication.feature.documents

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.documents.Document
import com.dalteza.fusionapplication.databinding.FragmentContentWithToolbarBinding
import com.dalteza.fusionapplication.feature.documents.model.DocumentLibraryDecoration
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory
import com.dalteza.fusionapplication.utility.analytics.model.EventName
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class DocumentLibraryFragment : Hilt_DocumentLibraryFragment(R.layout.fragment_content_with_toolbar) {
    val binding by viewBinding(FragmentContentWithToolbarBinding::bind)
    val viewModel by viewModels<DocumentLibraryViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.state.observe(this, ::handleState)
        // A value already held when this instance subscribes was handled by an earlier instance.
        var staleDocuments = viewModel.documents.value
        viewModel.documents.observe(this) { data ->
            if (staleDocuments != null && data === staleDocuments) {
                staleDocuments = null
            } else {
                handleDocuments(data)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsUtil.trackScreensForFb(
            activity,
            ScreenName.DOCUMENTS.key
        )
        AnalyticsUtil.trackAnalyticsForBe(
            context,
            EventName.DOCUMENT_VIEWED.key,
            EventCategory.DOCUMENTS.key,
            null
        )

        // The resource title is used when arguments are absent or the title is missing. It is also
        // used after newInstance(null), which stores a null title.
        val title = arguments?.getString(TITLE_KEY)
            ?: getStringFromResourceWrapper(R.string.document_library)
        binding.cbreToolbarView.setTitle(title)
        binding.contentView.setItemDecorator(DocumentLibraryDecoration())
        // A refresh runs the same fetch, and its result reaches the list only through the state
        // observer.
        binding.contentView.onRefresh { fetchDocuments() }
        fetchDocuments()
    }

    private fun fetchDocuments() {
        viewModel.fetchDocuments()
    }

    private fun handleState(resource: Resource<List<AdapterItem<*>>>) {
        when (resource) {
            is Resource.Loading -> {
                binding.contentView.showLoading()
            }
            is Resource.Success -> {
                binding.contentView.withItems(resource.data)
            }
            is Resource.Failure -> {
                // On failure the list is cleared rather than left showing stale items, and the
                // error is only logged.
                binding.contentView.withAdapter(null)
                Timber.e(resource.throwable)
            }
        }
    }

    /**
     * Every new emission opens a new category screen; the pair holds the category name and its
     * documents.
     */
    private fun handleDocuments(data: Pair<String, List<Document>>) {
        DocumentCategoryFragment.newInstance(data.first, data.second).display(requireActivity())
    }

    companion object {
        const val TITLE_KEY = "title"

        @JvmStatic
        fun newInstance(title: String?): DocumentLibraryFragment {
            return DocumentLibraryFragment()
                .apply {
                    arguments = bundleOf(
                        TITLE_KEY to title
                    )
                }
        }
    }
}
