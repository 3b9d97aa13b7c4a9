package com.dalteza.fusionapplication.feature.chubb

import android.nfc.NfcAdapter
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.common.base.ContextWrapper
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.EmptyStateView
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentContentWithToolbarBinding
import com.dalteza.fusionapplication.feature.mobileaccess.model.State
import com.dalteza.fusionapplication.utility.NfcObserver
import com.dalteza.fusionapplication.utility.extensions.startActivitySafely
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import timber.log.Timber

class ChubbFragment :
    CbreFragment(R.layout.fragment_content_with_toolbar) {

    companion object {
        @JvmStatic
        fun newInstance() = ChubbFragment()
    }

    lateinit var viewModel: ChubbViewModel

    private val binding: FragmentContentWithToolbarBinding by viewBinding(FragmentContentWithToolbarBinding::bind)

    /**
     * Sets up the view model and starts listeners for nfc hardware state
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model is scoped to this fragment, so the list survives configuration changes.
        // The factory supplies the resource and context wrappers its constructor needs.
        viewModel = ViewModelProviders.of(this, ChubbViewModelFactory(resourceWrapper, ContextWrapper.getInstance())).get(
            ChubbViewModel::class.java)

        viewModel.state.observe(this, ::handleState)

        // Fires whenever the view model's openNfcSettings runs.
        var skipStaleNfcRequest = viewModel.enableNfc.value != null
        viewModel.enableNfc.observe(this) {
            if (skipStaleNfcRequest) {
                skipStaleNfcRequest = false
                return@observe
            }
            context?.startActivitySafely(Settings.ACTION_NFC_SETTINGS)
        }

        lifecycle.addObserver(NfcObserver(requireContext(), viewModel::nfcCallback))
    }

    /**
     * Sets the views within the fragment. Sets the title and initializes the recycler view within content view
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
        binding.cbreToolbarView.setTitle(getStringFromResourceWrapper(R.string.chubb_access_title))
        binding.contentView.setItemDecorator(SpaceItemDecoration())
    }

    /**
     * Updates the nfc state in the view model when the fragment is being resumed.
     * If the device doesnt support nfc it will show a generic error message to show on empty state
     */
    override fun onResume() {
        super.onResume()

        // NFC state is read again on every resume, so the list reflects any change made in system
        // NFC settings while the fragment was paused. A null adapter means the device has no NFC
        // hardware. The view model is then not updated here, and the empty state is shown instead.
        val nfcAdapter = NfcAdapter.getDefaultAdapter(requireContext())
        if(nfcAdapter != null) {
            viewModel.nfcCallback(if (nfcAdapter.isEnabled) State.STATE_ON else State.STATE_OFF)
        } else {
            binding.contentView.setEmptyState(
                EmptyStateView.EmptyState(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_chubb_empty_state),
                    getStringFromResourceWrapper(R.string.chubb_empty_title),
                    getStringFromResourceWrapper(R.string.chubb_empty_msg)
                )
            )
        }
    }

    /**
     * Handle the state of the content view so it can show a loading state and set the recycler view adapter items
     * when successfully loaded
     */
    private fun handleState(resource: Resource<List<AdapterItem<*>>>) {
        when (resource) {
            is Resource.Success -> {
                binding.contentView.withItems(resource.data)
            }
            is Resource.Loading -> {
                binding.contentView.showLoading()
            }
            is Resource.Failure -> {
                // Failures are only logged, and the content view keeps whatever it last showed.
                Timber.e(resource.throwable?.localizedMessage)
            }
        }
    }
}
