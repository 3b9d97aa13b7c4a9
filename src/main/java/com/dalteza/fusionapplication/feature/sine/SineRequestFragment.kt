/*
 * Shows a request form for inviting visitors to a venue. The form is built from fragment arguments
 * and handed to a view model, which supplies the list items, scroll amounts and submission state.
 * Tapping send validates first and either scrolls to a problem row or submits, but only while the
 * network is connected. The result opens a confirmation screen or, on partial failure, a
 * partial-result screen. While resumed and after each scroll event, a layout listener pulls the
 * focused field back into view.
 */
package com.dalteza.fusionapplication.feature.sine

import android.os.Bundle
import android.text.SpannableString
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.customview.ContentView
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.databinding.FragmentSineRequestBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.hideKeyboard
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class SineRequestFragment: Hilt_SineRequestFragment(R.layout.fragment_sine_request) {

    companion object {
        const val BUNDLE_SITE_DATA = "SiteData"
        const val BUNDLE_META_DATA = "MetaData"
        const val BUNDLE_VISITORS = "Visitors"
        const val BUNDLE_CREATE_INVITATION = "CreateInvitation"

        const val REQUEST_KEY = "SineRequestFragment"

        /**
         * Opens an empty form, so the metadata and visitor properties below resolve to null.
         */
        fun newInstance(siteData: SineInvitationVenueData): SineRequestFragment {
            return SineRequestFragment().apply {
                arguments = bundleOf(BUNDLE_SITE_DATA to siteData)
            }
        }

        /**
         * Opens the form prefilled with earlier metadata and visitors.
         */
        fun newInstance(
            siteData: SineInvitationVenueData,
            metaData: SineInvitationMetaData,
            visitorData: List<SineInvitationVisitorData>
        ): SineRequestFragment {
            return SineRequestFragment().apply {
                arguments = bundleOf(
                    BUNDLE_SITE_DATA to siteData,
                    BUNDLE_META_DATA to metaData,
                    BUNDLE_VISITORS to visitorData
                )
            }
        }
    }

    private val viewModel: SineRequestViewModel by viewModels()
    private val binding by viewBinding(FragmentSineRequestBinding::bind)

    /**
     * Resolved on first use in onCreate. A missing key throws IllegalArgumentException, and a
     * value of another type throws IllegalStateException.
     */
    private val siteData: SineInvitationVenueData by lazy {
        val bundle = requireArguments()
        if (!bundle.containsKey(BUNDLE_SITE_DATA)) {
            throw IllegalArgumentException("Bundle has no key $BUNDLE_SITE_DATA")
        }
        bundle.get(BUNDLE_SITE_DATA) as? SineInvitationVenueData
            ?: throw IllegalStateException("Wrong type found in Bundle for key $BUNDLE_SITE_DATA")
    }

    /**
     * Null when the fragment was built with the single-argument newInstance.
     */
    private val previousMetaData: SineInvitationMetaData? by lazy {
        requireArguments().getParcelable<SineInvitationMetaData>(BUNDLE_META_DATA)
    }

    private val previousVisitorData: List<SineInvitationVisitorData>? by lazy {
        requireArguments().getParcelableArrayList<SineInvitationVisitorData>(BUNDLE_VISITORS)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.setup(siteData, previousMetaData, previousVisitorData)

        // The owner is the fragment rather than the view lifecycle, so this observer outlives view
        // recreation until the fragment is destroyed.
        viewModel.submissionState.observe(this) { state -> handleState(state) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            sineContentView.setItemDecorator(SpaceItemDecoration(true))
            // Layout ids serve as view types here. A pool limit of zero discards holders of these
            // types instead of reusing them.
            sineContentView.recyclerView.recycledViewPool.setMaxRecycledViews(R.layout.layout_sine_request_metadata, 0)
            sineContentView.recyclerView.recycledViewPool.setMaxRecycledViews(R.layout.layout_sine_request_footer, 0)
            sineContentView.recyclerView.recycledViewPool.setMaxRecycledViews(R.layout.layout_sine_request_visitor, 0)

            sineSendInvitation.setOnClickListener {
                it.hideKeyboard()
                // A non-negative result is a list position to show. For example, 2 scrolls to row
                // 2, while -1 means valid and submits.
                val scrollOffset = viewModel.onValidateClicked()
                if (scrollOffset >= 0) {
                    sineContentView.recyclerView.scrollToPosition(scrollOffset)
                } else executeAction()
            }

            viewModel.items.observe(viewLifecycleOwner) {
                binding.sineContentView.withItems(it)
            }
            // Each value is a vertical pixel distance. The listener is then re-bound, because a
            // scroll causes new layout passes.
            viewModel.scrollLiveData.observe(viewLifecycleOwner) {
                Timber.d("===== scroll $it")
                binding.sineContentView.recyclerView.smoothScrollBy(0, it)
                bindLayoutChangeListener()
            }
        }
    }

    /**
     * Acts only when the list's bottom edge rose by fewer than 5 pixels or moved down. If the
     * focused view's window y lies below that bottom, it asks for a scroll back. For example, with
     * y 1200, parent height 150 and paddingScroll 40, it scrolls 1200 - 150 - 80 = 970 pixels.
     */
    private val onLayoutChangeListener = View.OnLayoutChangeListener { v: View, _, top: Int, _, bottom: Int, _, _, _, oldBottom: Int ->
        if (oldBottom - bottom < 5) {
            // scroll the focused view in the list back into sight if it lies below the bottom
            val focusedView = binding.sineContentView.recyclerView.findFocus()
            if (focusedView != null) {
                val location = IntArray(2)
                focusedView.getLocationInWindow(location)

                if (location[1] > bottom) {
                    val paddingBottom = v.resources.getDimensionPixelOffset(R.dimen.spacing_4)
                    val textSize = v.resources.getDimensionPixelOffset(R.dimen.body_text)
                    val paddingScroll = paddingBottom + textSize
                    viewModel.triggerScroll(
                        location[1] - focusedView.parent.let { it as View }.height - (paddingScroll * 2)
                    )
                }
            }
        }
    }

    private fun bindLayoutChangeListener() {
        // Removing first means repeated binds from onResume and scroll events leave one
        // registration, not several.
        unbindLayoutChangeListener()
        binding.sineContentView.recyclerView.addOnLayoutChangeListener(onLayoutChangeListener)
    }

    private fun unbindLayoutChangeListener() {
        binding.sineContentView.recyclerView.removeOnLayoutChangeListener(onLayoutChangeListener)
    }

    /**
     * Unsaved changes consume the back press and show the confirmation dialog instead of leaving.
     */
    override fun onBackPressed(): Boolean = if (viewModel.isDataDirty()) {
            showAbandonDialog()
            true
        } else super.onBackPressed()

    private fun showAbandonDialog() {
        CbreModalDialog.newInstance(
                title = getStringFromResourceWrapper(R.string.vms_abandon_form_title),
                message = SpannableString(getStringFromResourceWrapper(R.string.vms_abandon_form_message)),
                icon = resourceWrapper.getDrawable(R.drawable.ic_visitor_card_warning),
                ctaText = getStringFromResourceWrapper(R.string.vms_abandon_form_cta),
                dismissText = getStringFromResourceWrapper(R.string.continue_editing),
                isDestructive = true,
                object : CbreModalDialog.ModalListener {
                    override fun onCtaClicked() {
                        // Calls the base back handling directly, skipping the dirty check so the
                        // dialog is not shown again.
                        super@SineRequestFragment.onBackPressed()
                    }
                }
        ).show(parentFragmentManager, null)
    }

    override val contentView: ContentView get() = binding.sineContentView

    override val footerButton: View get() = binding.sineSendInvitation

    override fun executeAction() {
        // The request is submitted only inside the connected-network callback.
        Utility.ifNetworkConnected(context, Utility.defaultNetworkConnectionSettingParam) {
            viewModel.submitRequest()
        }
    }

    override fun onSuccess(data: List<*>?) {
        // A null result shows nothing.
        data?.let { SineRequestConfirmation.newInstance().display(requireActivity(), false) }
    }

    override fun handleError(error: Throwable?) {
        // A partial failure opens a screen with the site, the metadata, every visitor and the
        // failed ones, so the user can act on the rejected entries.
        if (error is SineExceptions.SineRequestPartiallyFailedException) {
            SineRequestPartialFragment.newInstance(
                siteData, error.metaData, error.allVisitorData, error.failed
            ).display(requireActivity(), false)
        } else {
            super.handleError(error)
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause so the listener is attached only while the fragment is in the
        // foreground.
        bindLayoutChangeListener()
    }

    override fun onPause() {
        super.onPause()
        unbindLayoutChangeListener()
    }
}
