/*
 * Shows the user's visitor invitations as a list and opens either one invitation's details or a
 * form for a new request. In onCreate the fragment observes two view-model streams: combined load
 * state and the currently selected invitation. When the view is created or the list is pulled to
 * refresh, it asks the view model to fetch both invitations and visitor settings. Each state
 * update goes through handleData, which stores the latest settings in a field. The create button
 * and the details screen both read that field, so they only work once settings have arrived.
 */
package com.dalteza.fusionapplication.feature.vms.invitations

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.common.MainFragment
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.EmptyStateView
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.vms.Invite
import com.dalteza.fusionapplication.data.model.response.vms.VisitorSettings
import com.dalteza.fusionapplication.databinding.FragmentVmsInvitationsListBinding
import com.dalteza.fusionapplication.feature.vms.invitationdetails.VmsInvitationDetailsFragment
import com.dalteza.fusionapplication.feature.vms.request.VmsRequestFragment
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory
import com.dalteza.fusionapplication.utility.analytics.model.EventName
import com.dalteza.fusionapplication.utility.analytics.model.EventParameter
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class VmsInvitationListFragment : Hilt_VmsInvitationListFragment(R.layout.fragment_vms_invitations_list), MainFragment {

    val viewModel: VmsInvitationsViewModel by viewModels()
    private val binding by viewBinding(FragmentVmsInvitationsListBinding::bind)
    lateinit var settings: VisitorSettings
    var title: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.state.observe(this, ::handleState)
        // LiveData re-delivers its current value to a new observer. After recreation with an
        // invitation already selected, this flag swallows that first delivery so the details
        // screen is not opened a second time.
        var skipRestored = savedInstanceState != null && viewModel.invitation.value != null
        viewModel.invitation.observe(this) { invite ->
            if (skipRestored) skipRestored = false else displayInviteDetails(invite)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = arguments?.getString(KEY_TITLE)
        title?.let { cbreToolbar.setTitle(it) }
        AnalyticsUtil.trackEvent(requireContext(), EventName.VMS_REQUESTS_VIEWED, EventCategory.VMS)
        Utility.ifNetworkConnected(activity) {
            viewModel.fetchInvitations()
            viewModel.fetchSettings()
        }

        binding.vmsContentView.setItemDecorator(SpaceItemDecoration())
        binding.createNewBtn.setOnClickListener {
            AnalyticsUtil.trackEvent(
                requireContext(),
                EventName.VMS_NEW_REQUEST,
                EventCategory.VMS,
                params = mapOf(EventParameter.TENANT_ID to cbreConfig.buildingData.tenantID)
            )
            // The lateinit settings read here is set because the button is enabled only after
            // handleData has received non-null settings.
            VmsRequestFragment.newInstance(title, settings).display(requireActivity())
        }

        binding.vmsContentView.onRefresh {
            Utility.ifNetworkConnected(activity) {
                viewModel.fetchInvitations()
                viewModel.fetchSettings()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.setBottomNavigationVisibility(View.GONE)
    }

    private fun handleState(state: Resource<VmsInvitationsViewModel.VmsInfo>) {
        when (state) {
            is Resource.Success -> {
                handleData(state.data.invitations, state.data.settings)
            }
            is Resource.Loading -> {
                // Loading can carry data from an earlier load, which keeps the list on screen
                // during a refresh. When partialData is null, both arguments are null and the
                // loading view shows.
                handleData(state.partialData?.invitations, state.partialData?.settings)
            }
            is Resource.Failure -> {
                handleError(state.throwable)
            }
        }
    }

    private fun handleData(data: List<AdapterItem<*>>?, settings: VisitorSettings?) {
        // The button follows the settings of the current state, so it is disabled again while a
        // load has no partial settings.
        binding.createNewBtn.isEnabled = settings != null
        // Only non-null settings are stored, so the field keeps the last value received instead of
        // being cleared.
        settings?.let { this.settings = it }
        when {
            // Items appear only when both parts are present. For example, loaded invitations with
            // null settings still show the loading view.
            data != null && settings != null -> {
                if (data.isEmpty()) setEmptyState()
                else if (data.isNotEmpty()) {
                    binding.vmsContentView.withItems(data)
                    // Every delivery of data scrolls back to the first item.
                    binding.vmsContentView.recyclerView.smoothScrollToPosition(0)
                }
            }
            else ->
                binding.vmsContentView.showLoading()
        }
    }

    private fun handleError(error: Throwable?) {
        // A failure shows the same empty state as an empty list; the error goes only to the log.
        setEmptyState()
        Timber.e(error)
    }

    private fun setEmptyState() {
        binding.vmsContentView.setEmptyState(
            EmptyStateView.EmptyState(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_visitor_card),
                getStringFromResourceWrapper(R.string.vms_empty_state_title),
                getStringFromResourceWrapper(
                    R.string.vms_empty_state_subtitle
                )
            )
        )
    }

    private fun displayInviteDetails(invite: Invite) {
        // An invitation selected before any settings arrive is ignored and no details screen
        // opens.
        if (::settings.isInitialized)
            VmsInvitationDetailsFragment.newInstance(invite, settings).display(requireActivity())
    }


    companion object {
        private const val KEY_TITLE = "title"
        @JvmStatic
        fun newInstance(title: String?) = VmsInvitationListFragment().apply {
            arguments = bundleOf(KEY_TITLE to title)
        }
    }
}
