/*
 * Shows a confirmation screen for a scanned service record and lets the user check it out or
 * return it. onCreate reads the scan response, hash and password from the arguments and subscribes
 * to the view model's state and checkout streams. onViewCreated wires the buttons and hands the
 * mapped response to the view model. State updates then drive the loading display, error display
 * and label binding. A checkout emission opens the completion screen.
 */
package com.dalteza.fusionapplication.feature.scanservice.conciergeconfirmation

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.HeaderWithIconView
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.qrscan.ScanServiceResponse
import com.dalteza.fusionapplication.databinding.FragmentScanConfirmationBinding
import com.dalteza.fusionapplication.feature.scanservice.complete.ScanCompleteFragment
import com.dalteza.fusionapplication.feature.scanservice.complete.ScanCompleteModel
import com.dalteza.fusionapplication.feature.scanservice.conciergeconfirmation.model.ScanConfirmationState
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class ScanConfirmationFragment :
    Hilt_ScanConfirmationFragment(R.layout.fragment_scan_confirmation) {
    companion object {
        @JvmStatic
        fun getInstance(data: ScanServiceResponse, hash: String, password: String?) =
            ScanConfirmationFragment().apply {
                // These keys must match the ones read in onCreate. The response is read back with
                // getSerializable, so it must be Serializable.
                arguments = bundleOf(
                    "data key" to data,
                    "HASH_KEY" to hash,
                    "PASSWORD_KEY" to password,
                )
            }
    }
    private val viewModel: ScanConfirmationViewModel by viewModels()
    private val binding by viewBinding(FragmentScanConfirmationBinding::bind)
    private lateinit var scanServiceResponse: ScanServiceResponse
    private lateinit var hash: String
    private lateinit var password: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            scanServiceResponse = it.getSerializable("data key") as ScanServiceResponse
            hash = it.getString("HASH_KEY", "")
            // getString with a default returns "" both when the key is absent and when a null
            // password was stored, so the field is never null.
            password = it.getString("PASSWORD_KEY", "")
        } ?: return
        // The observers use the fragment's lifecycle rather than the view's, so they are
        // registered once per fragment instance.
        viewModel.state.observe(this) {
            handleState(it)
        }
        viewModel.checkout.observe(this) {
            navigateToCheckoutReturnScreen(it)
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A zero or negative configured height leaves the layout's own banner height in place.
        if (cbreConfig.theme.banner_image_height > 0) binding.propertyImage.layoutParams.height = cbreConfig.theme.banner_image_height.toInt()
        binding.cancelBtn.setOnClickListener {
            onBackPressed()
        }
        binding.actionBtn.setOnClickListener {
            viewModel.doCheckoutOrReturn(scanServiceResponse, hash, password)
        }
        // Passing the mapped response here is what eventually produces the Resource values handled
        // by handleState.
        viewModel.onViewCreated(scanServiceResponse.mapToScanConfirmationViewModel())
    }
    private fun handleState(state: Resource<ScanConfirmationState>) {
        when (state) {
            is Resource.Failure -> {
                Timber.e(state.throwable)
                // A message is shown only when the throwable has one, but loading is hidden in
                // every failure case.
                state.throwable?.message?.let {
                    showError(it)
                }
                hideLoading()
            }
            is Resource.Loading -> {
                showLoading()
            }
            is Resource.Success -> {
                handleData(state.data)
            }
        }
    }

    private fun handleData(data: ScanConfirmationState) {
        hideLoading()
        binding.loanNameLabel.text = data.serviceName
        binding.userNameLabel.text = data.userName
        binding.tenancyLabel.text = data.company
        binding.statusLabel.text = data.status
        // For example, status "Out" with id 12 renders as "Out (#12)".
        binding.currentServiceInfo.render("${data.currentService.status} (#${data.currentService.id})", data.currentService.dateAndTime, R.drawable.ic_location)
        binding.customFieldsContainer.setResponses(data.customFields) {
            binding.imageViewer.displayImage(it)
        }
        // All three history views depend on whether any past services exist, so an empty list
        // hides the whole section.
        binding.historyDivider.isVisible = data.services.isNotEmpty()
        binding.historyLabel.isVisible = data.services.isNotEmpty()
        binding.serviceHistoryList.isGone = data.services.isEmpty()
        // Each past service is added to the list as a new header row, in list order, using the
        // same label format as the current service.
        for (service in data.services) {
            val header = HeaderWithIconView(requireContext())
            header.render("${service.status} (#${service.id})", service.dateAndTime, R.drawable.ic_location)
            binding.serviceHistoryList.addView(header)
        }
        binding.actionBtn.text = data.actionText
    }

    private fun navigateToCheckoutReturnScreen(scanCompleteModel: ScanCompleteModel) {
        ScanCompleteFragment.newInstance(scanCompleteModel).display(activity, false)
    }
}
