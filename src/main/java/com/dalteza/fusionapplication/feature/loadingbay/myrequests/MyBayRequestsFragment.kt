/*
 * Shows the user's loading bay requests in a refreshable content list, driven by LiveData from
 * MyBayRequestsViewModel. The state stream fills the list, shows loading, or swaps in an empty
 * state. selectedRequest opens a details dialog. cancelRequest opens a confirmation modal whose
 * call-to-action asks the view model to cancel. The cancelled result then either opens a
 * confirmation screen or shows a toast and reloads the list. Observers are set up in onCreate, and
 * fetching starts in onViewCreated and on pull-to-refresh.
 */
package com.dalteza.fusionapplication.feature.loadingbay.myrequests

import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.common.ConfirmationFragment
import com.dalteza.fusionapplication.common.ConfirmationScreenModel
import com.dalteza.fusionapplication.customview.EmptyStateView
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.DateFormats
import com.dalteza.fusionapplication.data.model.response.loadingbay.BayRequest
import com.dalteza.fusionapplication.databinding.FragmentContentBinding
import com.dalteza.fusionapplication.feature.loadingbay.myrequests.model.BayRequestAdapterItem
import com.dalteza.fusionapplication.feature.loadingbay.requestdetails.RequestDetailsDialogFragment
import com.dalteza.fusionapplication.utility.DateTimeUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory
import com.dalteza.fusionapplication.utility.analytics.model.EventName
import com.dalteza.fusionapplication.utility.analytics.model.EventParameter
import com.dalteza.fusionapplication.utility.extensions.bold
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import timber.log.Timber

@AndroidEntryPoint
class MyBayRequestsFragment : Hilt_MyBayRequestsFragment(R.layout.fragment_content) {

    private val viewModel: MyBayRequestsViewModel by viewModels()
    private val binding: FragmentContentBinding by viewBinding(FragmentContentBinding::bind)

    private var title: String? = null
    /**
     * This is loaded in onCreate and feeds getLongDateFormat in both the cancellation question and
     * the cancellation confirmation.
     */
    private var dateFormats: DateFormats? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dateFormats = Utility.getCbreConfig(requireContext()).buildingData.dateFormats
        with(viewModel) {
            // The observers use the fragment as lifecycle owner, not the view lifecycle, and are
            // registered once per fragment instance because this runs in onCreate.
            state.observe(this@MyBayRequestsFragment, ::handleState)
            selectedRequest.observe(this@MyBayRequestsFragment, ::displayRequest)
            cancelRequest.observe(this@MyBayRequestsFragment, this@MyBayRequestsFragment::cancelRequest)
            cancelled.observe(this@MyBayRequestsFragment, ::handleCancellation)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.contentView.setItemDecorator(SpaceItemDecoration())

        fetchRequests()
        // The title is read here but used only when the cancellation confirmation screen is built.
        // If it is null there, the car park string is used instead.
        title = arguments?.getString("title")

        binding.contentView.onRefresh { fetchRequests() }
    }

    /**
     * Initial load, pull-to-refresh and the reload after a failed cancellation all go through this
     * single network-gated call.
     */
    private fun fetchRequests() = Utility.ifNetworkConnected(activity) {
        viewModel.fetchMyRequests()
    }

    private fun handleState(state: Resource<List<BayRequestAdapterItem>>) {
        when (state) {
            is Resource.Success -> handleData(state.data)
            is Resource.Loading -> binding.contentView.showLoading()
            is Resource.Failure -> handleError(state.throwable)
        }
    }

    private fun handleData(data: List<BayRequestAdapterItem>) {
        binding.contentView.withItems(data)
    }

    /**
     * Any failure, whatever the throwable, ends in the same truck empty state. The error is only
     * logged, never shown to the user.
     */
    private fun handleError(error: Throwable?) = with(binding.contentView) {
        setEmptyState(
            EmptyStateView.EmptyState(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_truck),
                getStringFromResourceWrapper(R.string.loading_bay_requests_empty_state_title),
                getStringFromResourceWrapper(R.string.loading_bay_requests_empty_state_subtitle),
            ),
        )
        Timber.e(error)
    }

    private fun displayRequest(bayRequest: BayRequest) {
        RequestDetailsDialogFragment.newInstance(bayRequest).show(parentFragmentManager, null)
    }

    private fun cancelRequest(bayRequest: BayRequest) {
        // accessDate is parsed as an ISO-style year-month-day in the US locale and re-rendered
        // with the building's long date format in the device locale.
        val date = DateTimeUtil.convertBetweenDateFormats(
            bayRequest.accessDate,
            "yyyy-MM-dd",
            Locale.US,
            DateTimeUtil.getLongDateFormat(dateFormats),
            Locale.getDefault(),
        )
        val description = SpannableString(
            getStringFromResourceWrapper(
                R.string.loading_bay_cancellation_question,
                bayRequest.loadingBay.name,
                date,
            ),
        ).apply {
            // indexOf finds the first occurrence of the bay name in the translated question, so
            // the bold range follows the name wherever the string resource places it.
            bold(indexOf(bayRequest.loadingBay.name), bayRequest.loadingBay.name.length)
            bold(indexOf(date), date.length)
        }
        // Only the call-to-action button triggers cancellation. The result does not come back here
        // but arrives later through the cancelled observer in handleCancellation.
        CbreModalDialog.newInstance(
            getStringFromResourceWrapper(R.string.loading_bay_cancel_request),
            description,
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_event_cancel_alert),
            getStringFromResourceWrapper(R.string.loading_bay_cancel_request),
            getStringFromResourceWrapper(R.string.loading_bay_keep_request),
            true,
            object : CbreModalDialog.ModalListener {
                override fun onCtaClicked() = viewModel.cancelRequest(bayRequest)
            },
        )
            .show(parentFragmentManager, null)
    }

    private fun handleCancellation(state: Resource<BayRequest>) {
        when (state) {
            is Resource.Success -> {
                with(state.data.loadingBay) {
                    // The bay id is sent both as the event label and as a parameter, with the bay
                    // name alongside.
                    AnalyticsUtil.trackEventsWithMap(
                        context,
                        EventName.LOADING_BAY_REQUEST_CANCELLED.key,
                        EventCategory.LOADING_BAY.key,
                        id.toString(),
                        mapOf(
                            EventParameter.LOADING_BAY_ID.key to id.toString(),
                            EventParameter.LOADING_BAY_NAME.key to name,
                        ),
                    )
                }

                // This uses the same date conversion and bolding as the cancellation question, but
                // with the confirmed-cancellation string.
                val date = DateTimeUtil.convertBetweenDateFormats(
                    state.data.accessDate,
                    "yyyy-MM-dd",
                    Locale.US,
                    DateTimeUtil.getLongDateFormat(dateFormats),
                    Locale.getDefault(),
                )
                val description = SpannableString(
                    getStringFromResourceWrapper(
                        R.string.loading_bay_cancellation_confirmed,
                        state.data.loadingBay.name,
                        date,
                    ),
                ).apply {
                    bold(indexOf(state.data.loadingBay.name), state.data.loadingBay.name.length)
                    bold(indexOf(date), date.length)
                }

                // The confirmation screen uses the cancelled icon, status text and colour, plus
                // buttons for viewing requests and listings. Its subtitle slot is null.
                val confirmationScreenModel = ConfirmationScreenModel(
                    R.drawable.ic_event_cancel_cross,
                    title ?: getStringFromResourceWrapper(R.string.loading_bay_car_park),
                    null,
                    getStringFromResourceWrapper(R.string.loading_bay_status_cancelled),
                    R.color.status_cancelled,
                    description,
                    getStringFromResourceWrapper(R.string.loading_bay_view_requests),
                    getStringFromResourceWrapper(R.string.loading_bay_view_listings),
                )
                ConfirmationFragment.newInstance(confirmationScreenModel).display(requireActivity())
            }
            is Resource.Loading -> showLoading()
            is Resource.Failure -> {
                Timber.e(state.throwable)
                // The toast appears only when the throwable has a localized message. Otherwise the
                // failure is just logged.
                state.throwable?.localizedMessage?.let {
                    Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
                }
                // The list is reloaded after a failed cancellation so the rows reflect whatever
                // the server now holds.
                fetchRequests()
            }
        }
    }

    companion object {
        /**
         * The title is stored under the same "title" key that onViewCreated reads back, and a null
         * title is allowed.
         */
        fun newInstance(title: String?) = MyBayRequestsFragment().apply {
            arguments = bundleOf("title" to title)
        }
    }
}
