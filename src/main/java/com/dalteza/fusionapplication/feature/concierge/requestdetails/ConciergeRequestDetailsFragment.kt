/*
 * Shows one concierge request passed in through the fragment arguments: a header with the service
 * name and image, a coloured status label, the date and ID, the captured field responses with
 * tap-to-view images, optional subscription details and a QR button. newInstance packs the title
 * and request into arguments. onCreateView creates the binding, and onViewCreated reads the
 * arguments and fills every view. onDestroyView clears the binding, so `binding` is only usable
 * between those two callbacks.
 */
package com.dalteza.fusionapplication.feature.concierge.requestdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible

import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.customview.customfields.qrscanner.ImageTappedListener
import com.dalteza.fusionapplication.data.model.response.DateFormats
import com.dalteza.fusionapplication.data.model.response.concierge.ConciergeRequest
import com.dalteza.fusionapplication.databinding.FragmentConciergeRequestDetailsBinding
import com.dalteza.fusionapplication.feature.concierge.myrequests.QrCodeDialog
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory
import com.dalteza.fusionapplication.utility.analytics.model.EventName

class ConciergeRequestDetailsFragment : CbreFragment() {

    /**
     * Lazy, so cbreConfig is first read in onViewCreated when the date label is formatted, not
     * when the fragment is constructed.
     */
    private val dateFormats: DateFormats by lazy { cbreConfig.buildingData.dateFormats }

    private var _binding: FragmentConciergeRequestDetailsBinding? = null
    /**
     * Throws NullPointerException if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    companion object {
        /**
         * A null title leaves the toolbar title unchanged. bundleOf throws
         * IllegalArgumentException for value types a Bundle cannot hold, so ConciergeRequest must
         * be storable in a Bundle.
         */
        fun newInstance(title: String?, request: ConciergeRequest) =
            ConciergeRequestDetailsFragment().apply {
                arguments = bundleOf("title" to title, "request" to request)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentConciergeRequestDetailsBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference stops the fragment from holding destroyed views; any later
        // `binding` access throws.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bundle = requireArguments()
        // A missing key fails here with IllegalArgumentException. A key that is present but holds
        // null or another type fails on the cast below with IllegalStateException.
        require(bundle.containsKey("request")) { "Bundle has no key request" }
        val request = bundle.get("request") as? ConciergeRequest
            ?: throw IllegalStateException("Wrong type found in Bundle for key request")

        if (arguments?.getString("title") != null) {
            cbreToolbar.setTitle(arguments?.getString("title")!!)
        }

        binding.imageHeaderView.setHeaderContent(request.service.name, imageUrl = request.service.imageUrl)
        binding.requestStatusLabel.text = request.currentStateLabel
        binding.requestStatusLabel.setTextColor(request.getStatusColour(resourceWrapper))
        binding.requestDateLabel.text = request.getFormattedDate(resourceWrapper, dateFormats)
        binding.requestIdLabel.text = request.getFormattedId(resourceWrapper)

        // These three views hide together when the request has no captured fields.
        binding.divider.isVisible = request.captureFields.isNotEmpty()
        binding.detailsHeader.isVisible = request.captureFields.isNotEmpty()
        binding.responseContainer.isVisible = request.captureFields.isNotEmpty()
        val imageViewer = binding.imageViewer
        // Tapping an image in a response opens it in the fragment's own image viewer rather than a
        // new screen.
        binding.responseContainer.setResponses(request.captureFields,
            object : ImageTappedListener {
                override fun onImageTapped(imageUrl: String) {
                    imageViewer.displayImage(imageUrl)
                }
            })

        // Subscription text is filled only when a subscription exists; the two visibility lines
        // below hide the section otherwise.
        request.subscription?.let { binding.subscriptionDetails.setResponse(it.name, it.interval, it.cost) }

        binding.subscriptionTitle.isVisible = request.subscription != null
        binding.subscriptionDetails.isVisible = request.subscription != null

        // QR
        binding.viewQrBtn.isVisible = request.shouldShowQR()
        // The listener captures `request`, so each tap logs the analytics event and then opens a
        // fresh dialog for the same QR code.
        binding.viewQrBtn.setOnClickListener {
            AnalyticsUtil.trackEvent(
                binding.root.context,
                EventName.SERVICES_VIEW_QR,
                EventCategory.CONCIERGE
            )

            QrCodeDialog.newInstance(request.qrcode).show(parentFragmentManager, null)
        }
    }
}
