/*
 * Shows a request's QR code image in a dialog, loaded from a URL held in the fragment's arguments,
 * with a close button that dismisses it. newInstance stores the URL in the arguments bundle and
 * onViewCreated reads it back.
 */
package com.dalteza.fusionapplication.feature.concierge.myrequests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf

import com.dalteza.fusionapplication.common.base.CbreDialogFragment
import com.dalteza.fusionapplication.databinding.DialogConciergeQrBinding
import com.dalteza.fusionapplication.utility.extensions.load
import com.dalteza.fusionapplication.utility.extensions.requireString

class QrCodeDialog : CbreDialogFragment() {

    private var _binding: DialogConciergeQrBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogConciergeQrBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the key that newInstance stores the URL under, so build this dialog through newInstance.
        binding.qrCodeView.load(requireArguments().requireString(KEY_QR_URL))
        binding.closeBtn.setOnClickListener { dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the views can be freed once they are destroyed, since the fragment
        // may outlive its view.
        _binding = null
    }

    companion object {
        private const val KEY_QR_URL = "qrcode"

        fun newInstance(qrUrl: String) = QrCodeDialog().apply {
            arguments = bundleOf(KEY_QR_URL to qrUrl)
        }
    }
}
