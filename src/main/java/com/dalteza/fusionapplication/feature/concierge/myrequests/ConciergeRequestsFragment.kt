/*
 * Shows the user's concierge requests as a refreshable list, turning view-model state into updates
 * of the shared content view. In onCreate the fragment subscribes to three view-model streams:
 * list state, QR-code requests and detail requests, each routed to its own handler. Loading starts
 * when the view is created and again on each pull-to-refresh, both times through
 * Utility.ifNetworkConnected. A failure replaces the list with an empty state whose button sends
 * the user to the first tab.
 */
package com.dalteza.fusionapplication.feature.concierge.myrequests

import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.EmptyStateView
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.concierge.ConciergeRequest
import com.dalteza.fusionapplication.databinding.FragmentContentBinding
import com.dalteza.fusionapplication.feature.concierge.myrequests.model.ConciergeRequestAdapterItem
import com.dalteza.fusionapplication.feature.concierge.requestdetails.ConciergeRequestDetailsFragment
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.goToFirstTab
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class ConciergeRequestsFragment : Hilt_ConciergeRequestsFragment(R.layout.fragment_content) {

    companion object {
        private const val ARG_TITLE = "title"

        /**
         * Stores the title in the arguments bundle, so it survives fragment recreation and is read
         * back by the lazy title property.
         */
        fun newInstance(title: String?): ConciergeRequestsFragment {
            return ConciergeRequestsFragment().apply {
                arguments = bundleOf(
                    ARG_TITLE to title
                )
            }
        }
    }

    private val viewModel: ConciergeRequestsViewModel by viewModels()

    /**
     * Read on first use, in viewDetails; it is null when no arguments or no title were supplied.
     */
    private val title by lazy {
        arguments?.getString(ARG_TITLE)
    }

    private val binding: FragmentContentBinding by viewBinding(FragmentContentBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment itself is the lifecycle owner, so each observer is registered once per
        // fragment instance rather than once per created view.
        viewModel.state.observe(this, ::handleState)
        viewModel.viewQr.observe(this, ::viewQrCode)
        viewModel.viewDetails.observe(this, ::viewDetails)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.contentView.setItemDecorator(SpaceItemDecoration(reduceStatusBarHeight = true))
        // Fetches once when the view appears; the refresh handler below repeats the same guarded
        // call.
        Utility.ifNetworkConnected(activity) { viewModel.getRequests() }
        binding.contentView.onRefresh {
            Utility.ifNetworkConnected(activity) { viewModel.getRequests() }
        }
    }

    private fun handleState(state: Resource<List<ConciergeRequestAdapterItem>>) {
        // Success hands the adapter items to the content view and Loading shows its loading
        // indicator; any other outcome is a Failure.
        when (state) {
            is Resource.Success ->
                binding.contentView.withItems(state.data)
            is Resource.Loading ->
                binding.contentView.showLoading()
            is Resource.Failure -> {
                // Logs the cause before it is hidden behind the empty state.
                Timber.e(state.throwable)
                binding.contentView.setEmptyState(
                    EmptyStateView.EmptyState(
                        AppCompatResources.getDrawable(
                            requireContext(),
                            R.drawable.ic_empty_state_generic
                        ),
                        getStringFromResourceWrapper(R.string.concierge_requests_empty_state_title),
                        getStringFromResourceWrapper(R.string.loading_bay_requests_empty_state_subtitle),
                        getString(R.string.concierge_requests_empty_state_button),
                    )
                )
                // The empty-state button leaves this screen for the activity's first tab instead
                // of retrying the request.
                binding.contentView.emptyStateListener {
                    requireActivity().goToFirstTab()
                }
            }
        }
    }

    /**
     * Opens the QR dialog in the parent fragment manager without a tag.
     */
    private fun viewQrCode(qrUrl: String) {
        QrCodeDialog
            .newInstance(qrUrl)
            .show(parentFragmentManager, null)
    }

    /**
     * Passes on the same title this fragment received, together with the chosen request.
     */
    private fun viewDetails(conciergeRequest: ConciergeRequest) {
        ConciergeRequestDetailsFragment
            .newInstance(title, conciergeRequest)
            .display(requireActivity())
    }
}
