/*
 * Shows the visitor invitation list, with a toolbar title, a create button and a content view fed
 * from SineInvitationsViewModel. Each time the view is created, it observes the ViewModel state
 * through the inherited handleState and starts a fetch that is gated on network connectivity.
 * Detail clicks from the ViewModel open the details screen, and the create button opens the
 * request screen for the ViewModel's site. A result from the request screen either reopens that
 * screen or fetches again. Bottom navigation is hidden while loading and on success, and shown
 * again on error.
 */
package com.dalteza.fusionapplication.feature.sine

import android.os.Bundle
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.customview.ContentView
import com.dalteza.fusionapplication.customview.EmptyStateView
import com.dalteza.fusionapplication.customview.FooterButton
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.databinding.FragmentVmsInvitationsListBinding
import com.dalteza.fusionapplication.utility.Utility
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SineInvitationsFragment : Hilt_SineInvitationsFragment(R.layout.fragment_vms_invitations_list) {
    private val viewModel: SineInvitationsViewModel by viewModels()
    private val binding by viewBinding(FragmentVmsInvitationsListBinding::bind)

    override val footerButton: FooterButton get() = binding.createNewBtn
    override val contentView: ContentView get() = binding.vmsContentView
    override var showErrorFullScreen: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The click is observed with the fragment as owner, so it is registered once per fragment
        // instance rather than per view. A click the ViewModel already holds was opened before
        // this instance existed, so it is not opened again.
        var skipStaleClick = viewModel.detailClick.value != null
        viewModel.detailClick.observe(this) {
            // LiveData hands an already-held value to a new observer at once, so the flag drops
            // only that first delivery and lets every later click through.
            if (skipStaleClick) {
                skipStaleClick = false
                return@observe
            }
            // Stores false through storeSineShouldDisplayCreateInvitation before navigating, the
            // same step startRequestFragment takes.
            storeSineShouldDisplayCreateInvitation(this, false)
            SineInvitationDetailsFragment.newInstance(it).display(requireActivity())
        }
        // Registered in onCreate, so results are still received after the view is recreated; a
        // missing BUNDLE_CREATE_INVITATION reads as false and leads to a fetch.
        setFragmentResultListener(SineRequestFragment.REQUEST_KEY) { _, bundle ->
            if (bundle.getBoolean(SineRequestFragment.BUNDLE_CREATE_INVITATION)) {
                // The request screen reopens 100 ms later on the view's queue; if the view is null
                // when the result arrives, nothing is scheduled.
                view?.postDelayed({
                    startRequestFragment()
                }, 100)
            } else {
                executeAction()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(cbreToolbar) {
            setTitle(getStringFromResourceWrapper(R.string.sine_my_visitors))
        }

        binding.createNewBtn.text = getStringFromResourceWrapper(R.string.sine_create_invitation)
        binding.createNewBtn.setOnClickListener { startRequestFragment() }

        binding.vmsContentView.setItemDecorator(SpaceItemDecoration(true))

        // register to view model's live data
        viewModel.state.observe(viewLifecycleOwner, ::handleState)
        // Runs on every view creation, so returning to this screen fetches the list again.
        executeAction()
    }

    private fun startRequestFragment() {
        // When siteData is null, the button does nothing and stores nothing.
        this.viewModel.siteData?.let { site ->
            storeSineShouldDisplayCreateInvitation(this, false)
            SineRequestFragment.newInstance(site).display(requireActivity())
        }
    }

    override fun executeAction() {
        // fetchData runs only inside the callback passed to Utility.ifNetworkConnected.
        Utility.ifNetworkConnected(context, Utility.defaultNetworkConnectionSettingParam, false, null) {
            viewModel.fetchData()
        }
    }

    override fun onSuccess(data: List<*>?) {
        // Null data leaves the content view and the bottom navigation unchanged.
        data?.let {
            (requireActivity() as? MainActivity)?.setBottomNavigationVisibility(View.GONE)
            // An empty list shows an empty state with no button, because buttonText is null;
            // otherwise the items go straight to the content view.
            if (it.isEmpty()) {
                binding.vmsContentView.setEmptyState(
                    EmptyStateView.EmptyState(
                        AppCompatResources.getDrawable(requireContext(), R.drawable.ic_sine_empty_invitation),
                        title = getStringFromResourceWrapper(R.string.sine_no_visitor_invitations_title),
                        subtitle = getStringFromResourceWrapper(R.string.sine_no_visitor_invitations_caption),
                        buttonText = null
                    )
                )
            } else {
                binding.vmsContentView.withItems(it)
            }
        }
    }

    /**
     * Hides bottom navigation before the base loading display, matching onSuccess.
     */
    override fun showLoading() {
        (requireActivity() as? MainActivity)?.setBottomNavigationVisibility(View.GONE)
        super.showLoading()
    }

    /**
     * Restores bottom navigation before the base error handling, which hides it on success and
     * while loading.
     */
    override fun handleError(error: Throwable?) {
        (requireActivity() as? MainActivity)?.setBottomNavigationVisibility(View.VISIBLE)
        super.handleError(error)
    }

    companion object {
        @JvmStatic
        fun newInstance(): SineInvitationsFragment = SineInvitationsFragment()
    }
}
