/*
 * Shows the request groups for one integration and opens a requests screen whenever the view model
 * publishes a new set of requests. The integration key comes from the arguments that newInstance
 * writes. onViewCreated reads it and triggers a fetch at start and on each pull-to-refresh, each
 * guarded by a network check. Every Resource emitted by the view model's state is routed to
 * loading, list or failure rendering on the content view.
 */
package com.dalteza.fusionapplication.feature.tsr.requestgroups

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.EmptyStateView
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentContentBinding
import com.dalteza.fusionapplication.feature.tsr.requestgroups.model.TsrRequestGroupAdapterItem
import com.dalteza.fusionapplication.feature.tsr.requests.TsrRequestsFragment
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.requireString
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class TsrRequestGroupsFragment : Hilt_TsrRequestGroupsFragment(R.layout.fragment_content) {
  /**
   * Obtained through viewModels(), so it outlives fragment recreation and its LiveData still holds
   * earlier values when observers are re-attached.
   */
  private val viewModel: TsrRequestGroupsViewModel by viewModels()
  private val binding by viewBinding(FragmentContentBinding::bind)
  private lateinit var integration: String

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    viewModel.state.observe(this, ::handleState)
    // Captured before observing because LiveData delivers its current value to a new observer; the
    // check below compares by identity (===), so a new list equal to the old one still opens a
    // screen.
    var retainedRequests = viewModel.requests.value
    viewModel.requests.observe(this) {
      // Each new emission of requests opens a new requests screen; the value already held when
      // the fragment is recreated is not shown again.
      if (retainedRequests != null && it === retainedRequests) {
        retainedRequests = null
        return@observe
      }
      retainedRequests = null
      TsrRequestsFragment.newInstance(it).display(requireActivity())
    }
  }

  override fun showLoading() {
    binding.contentView.showLoading()
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)
    // The key must match the one written in newInstance; the value is stored so the refresh lambda
    // below can reuse it.
    integration = requireArguments().requireString("integration")
    binding.contentView.setItemDecorator(SpaceItemDecoration())
    binding.contentView.onRefresh {
      Utility.ifNetworkConnected(activity) {
        viewModel.fetchTsrs(integration)
      }
    }
    Utility.ifNetworkConnected(activity) {
      viewModel.fetchTsrs(integration)
    }
  }

  private fun handleState(
    result: Resource<List<TsrRequestGroupAdapterItem>>,
  ) {
    // Exactly one branch runs per emission; only Failure hides the loader here, while Success
    // relies on withItems to replace it.
    when (result) {
      is Resource.Success -> {
        handleData(result.data)
      }
      is Resource.Failure -> {
        handleFailure(result.throwable)
      }
      is Resource.Loading -> {
        showLoading()
      }
    }
  }

  private fun handleData(data: List<TsrRequestGroupAdapterItem>) {
    binding.contentView.withItems(data)
  }

  private fun handleFailure(
    error: Throwable?,
  ) {
    // The loader is cleared first so the empty state and error message are not covered by it.
    hideLoading()
    Timber.e(error)
    binding.contentView.setEmptyState(
      EmptyStateView.EmptyState(
        ContextCompat.getDrawable(requireContext(), R.drawable.ic_no_notice),
        getStringFromResourceWrapper(R.string.tsr_requests_empty_state),
      ),
    )
    showError(error?.localizedMessage)
  }

  companion object {
    /**
     * Stores the integration under the same key that onViewCreated reads back from the arguments.
     */
    fun newInstance(integration: String): TsrRequestGroupsFragment {
      return TsrRequestGroupsFragment().apply {
        arguments =
          bundleOf(
            "integration" to integration,
          )
      }
    }
  }
}
