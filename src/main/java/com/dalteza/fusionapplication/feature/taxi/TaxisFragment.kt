/*
 * Lists taxi stands from TaxisViewModel in a refreshable content view. The view model's state
 * drives the loading, list and empty states, and each stand it reports as selected opens
 * TaxiWebViewFragment on that stand's URL. Fetching runs only through Utility.ifNetworkConnected,
 * both on view creation and on pull-to-refresh. The title and analytics values come from the
 * arguments set in newInstance.
 */
package com.dalteza.fusionapplication.feature.taxi

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.EmptyStateView
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentContentWithToolbarBinding
import com.dalteza.fusionapplication.feature.taxi.model.TaxiStandAdapterItem
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.utility.analytics.model.EventName
import com.dalteza.fusionapplication.utility.analytics.model.EventParameter
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class TaxisFragment : Hilt_TaxisFragment(R.layout.fragment_content_with_toolbar) {
    private val viewModel: TaxisViewModel by viewModels()
    private val binding: FragmentContentWithToolbarBinding by viewBinding(FragmentContentWithToolbarBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are registered once in onCreate with the fragment itself as lifecycle owner,
        // so they are not added again each time the view is recreated.
        viewModel.state.observe(this, ::handleState)
        viewModel.selectedStand.observe(this) {
            TaxiWebViewFragment
                .newInstance(url = it)
                .display(requireActivity())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A fetch is requested every time the view is created and again on each refresh, and each
        // request passes the network check first.
        fetchTaxiStands()

        binding.contentView.onRefresh {
            fetchTaxiStands()
        }

        binding.contentView.setItemDecorator(SpaceItemDecoration(withEdge = true))

        // With no "screenTitle" argument, the title falls back to the taxi_service string
        // resource. When newInstance passed a title, that title is shown as given.
        var title = arguments?.getString("screenTitle")
        if (title == null) {
            title = getStringFromResourceWrapper(R.string.taxi_service)
        }
        cbreToolbar.setTitle(title)

        AnalyticsUtil.trackScreensForFb(activity, ScreenName.MOTHER_APP.key)
        configureEventTrack()
    }

    private fun fetchTaxiStands() {
        Utility.ifNetworkConnected(activity) {
            viewModel.fetchTaxiStands()
        }
    }

    private fun configureEventTrack() {
        val parameter = Bundle()
        // The "navigation" argument is sent under the MENU_HOMPAGE parameter. Without arguments,
        // the TAXI_OPENED event is sent with an empty bundle.
        arguments?.let { argData ->
            parameter.putString(EventParameter.MENU_HOMPAGE.key, argData.getString("navigation"))
        }

        AnalyticsUtil.trackEventsForFb(activity, EventName.TAXI_OPENED.key,
            parameter)
    }

    /**
     * Failure shows the same empty state whatever the throwable is, Loading shows the loader, and
     * Success hands the list to the content view.
     */
    private fun handleState(state: Resource<out List<TaxiStandAdapterItem>>) {
        when (state) {
            is Resource.Failure -> handleError(state.throwable)
            is Resource.Loading -> binding.contentView.showLoading()
            is Resource.Success -> binding.contentView.withItems(state.data)
        }
    }

    private fun handleError(error: Throwable?) {
        binding.contentView.setEmptyState(
            EmptyStateView.EmptyState(
                drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_no_notice),
                title = getStringFromResourceWrapper(R.string.taxi_empty_state_title),
                subtitle = getStringFromResourceWrapper(R.string.taxi_empty_state_subtitle)
            )
        )

        Timber.e(error)
    }

    companion object {
        @JvmStatic
        fun newInstance(screenTitle: String, navigation: String): TaxisFragment {
            return TaxisFragment().apply {
                arguments = bundleOf("screenTitle" to screenTitle, "navigation" to navigation)
            }
        }
    }
}
