/*
 * Shows a confirmation screen for an invitation request in which some visitors failed. The
 * arguments packed by newInstance are read lazily, and onCreate hands the visitor list and failed
 * ids to the view model. It then observes the view model's items, retry and close streams. Items
 * fill the content list, a retry value reopens SineRequestFragment with that visitor list, and
 * close runs the default back handling. Back presses also take the retry path whenever a retry
 * value is present.
 */
package com.dalteza.fusionapplication.feature.sine

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.databinding.FragmentContentWithToolbarBinding
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SineRequestPartialFragment : Hilt_SineRequestPartialFragment(R.layout.fragment_content_with_toolbar)
{
    /**
     * Lazy, so the arguments are read only on first use, after newInstance has set them; a missing
     * key fails at that point.
     */
    private val siteData: SineInvitationVenueData by lazy { requireBundle<SineInvitationVenueData>(SITE_KEY) }
    private val metaData: SineInvitationMetaData by lazy { requireBundle<SineInvitationMetaData>(META_KEY) }
    private val allVisitorData: List<SineInvitationVisitorData> by lazy {
        requireBundle<ArrayList<SineInvitationVisitorData>>(
            VISITORS_KEY
        )
    }
    private val failedIds: List<String> by lazy {
        // A missing failed list falls back to an empty one instead of throwing.
        requireArguments().getStringArrayList(FAILED_KEY) ?: listOf()
    }

    private val viewModel: SineRequestPartialConfirmationViewModel by viewModels()
    private val binding: FragmentContentWithToolbarBinding by viewBinding(FragmentContentWithToolbarBinding::bind)

    // Reads a required argument, failing if the key is absent or holds a value of another type.
    private inline fun <reified T> requireBundle(key: String): T
    {
        val bundle = requireArguments()
        require(bundle.containsKey(key)) { "Bundle has no key $key" }
        return bundle.get(key) as? T ?: throw IllegalStateException("Wrong type found in Bundle for key $key")
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        viewModel.setup(allVisitorData, failedIds)

        // LiveData delivers only once the fragment is started, which comes after onViewCreated, so
        // the binding is available here.
        viewModel.items.observe(this) {
            binding.contentView.withItems(it)
        }

        viewModel.retry.observe(this) {
            onRetryClicked(it)
        }

        viewModel.close.observe(this) {
            // Calls the superclass directly, skipping this class's override, so a stored retry
            // value cannot redirect the close.
            super.onBackPressed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        binding.cbreToolbarView.setTitle(getStringFromResourceWrapper(R.string.confirmation))
        binding.contentView.setItemDecorator(SpaceItemDecoration(true))
    }

    /**
     * If retry holds a list, back reopens the request screen with it and returns true as handled;
     * if retry is null, the superclass decides.
     */
    override fun onBackPressed(): Boolean = viewModel.retry.value?.let { onRetryClicked(it); true } ?: super.onBackPressed()

    private fun onRetryClicked(data: List<SineInvitationVisitorData>) =
        SineRequestFragment.newInstance(siteData, metaData, data).display(requireActivity(), false)

    companion object
    {
        private const val SITE_KEY = "SiteData"
        private const val META_KEY = "MetaData"
        private const val VISITORS_KEY = "Visitors"
        private const val FAILED_KEY = "Failed"

        fun newInstance(
            siteData: SineInvitationVenueData,
            metaData: SineInvitationMetaData,
            allVisitorData: List<SineInvitationVisitorData>,
            failedIds: List<String>
        ) = SineRequestPartialFragment().apply {
            // The lists are wrapped in ArrayList so they can be stored in the Bundle, matching the
            // ArrayList cast in requireBundle and getStringArrayList.
            arguments = bundleOf(
                SITE_KEY to siteData,
                META_KEY to metaData,
                VISITORS_KEY to ArrayList(allVisitorData),
                FAILED_KEY to ArrayList(failedIds)
            )
        }
    }
}
