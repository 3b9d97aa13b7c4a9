/*
 * Builds the QR screen from the state of QrDisplayViewModel. onViewCreated sets the toolbar title
 * from the arguments, wires the refresh and contact buttons, observes state on the view lifecycle
 * and starts the first fetch. handleState turns each Resource into view visibility and draws the
 * code on success. The deniedCode field is the one piece of state the two share: handleState sets
 * it, and the contact button hands it to the request-access screen.
 */
package com.dalteza.fusionapplication.feature.qrdisplay

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentQrDisplayBinding
import com.dalteza.fusionapplication.feature.mobileaccess.requestaccess.MobileAccessRequestAccessFragment
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import net.glxn.qrgen.android.QRCode

/**
 * Shows the user's building access code as a QR code, fetched through QrDisplayViewModel. A denied
 * access offers the request-access screen instead.
 */
@AndroidEntryPoint
class QrDisplayFragment : Hilt_QrDisplayFragment(R.layout.fragment_qr_display) {

    companion object {
        @JvmStatic
        fun newInstance(title: String?): QrDisplayFragment {
            // The title is stored under the "title" key that onViewCreated reads. A null title
            // leaves the toolbar title unchanged, because getString returns null and the let block
            // is skipped.
            return QrDisplayFragment().apply {
                arguments = bundleOf("title" to title)
            }
        }
    }

    private val viewModel: QrDisplayViewModel by viewModels()
    private val binding: FragmentQrDisplayBinding by viewBinding(FragmentQrDisplayBinding::bind)
    /**
     * Set from the last access-denied failure and cleared on success, so the contact button
     * carries no stale code after a good fetch.
     */
    private var deniedCode: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getString("title")?.let {
            binding.cbreToolbarView.setTitle(it)
        }
        binding.refreshBtn.setOnClickListener { viewModel.fetchQRCode(true) }
        binding.contactBtn.setOnClickListener {
            MobileAccessRequestAccessFragment.newInstance(deniedCode, null).display(requireActivity())
        }
        viewModel.state.observe(viewLifecycleOwner, ::handleState)
        viewModel.fetchQRCode()
    }

    private fun handleState(state: Resource<com.dalteza.fusionapplication.data.model.response.mobileaccess.Code>) {
        binding.loadingView.isVisible = state is Resource.Loading
        when (state) {
            is Resource.Loading -> binding.qrCodeView.isVisible = false
            is Resource.Success -> {
                deniedCode = null
                binding.contactBtn.isVisible = false
                // QRCode encodes the code text into a bitmap 410 by 410 pixels.
                binding.qrCodeView.setImageBitmap(QRCode.from(state.data.code).withSize(410, 410).bitmap())
                binding.qrCodeView.isVisible = true
            }
            is Resource.Failure -> {
                binding.qrCodeView.isVisible = false
                // A null throwable or any other failure type falls through to showError, with a
                // message that may be null.
                val denied = state.throwable as? QrDisplayViewModel.BuildingAccessDenied
                if (denied != null) {
                    // Access is denied: the user may ask for it.
                    deniedCode = denied.code
                    binding.contactBtn.isVisible = true
                } else {
                    showError(state.throwable?.message)
                }
            }
        }
    }
}
