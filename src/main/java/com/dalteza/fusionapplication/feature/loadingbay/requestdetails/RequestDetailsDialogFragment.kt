/*
 * A dialog that shows the details of one loading bay request. newInstance stores the request in
 * the arguments, and onCreate reads it back. onViewCreated fills and shows or hides the rows from
 * it. The request button logs an analytics event, closes the dialog and opens the request form
 * with the same bay and request.
 */
package com.dalteza.fusionapplication.feature.loadingbay.requestdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreDialogFragment
import com.dalteza.fusionapplication.data.model.response.loadingbay.BayRequest
import com.dalteza.fusionapplication.databinding.DialogLoadingBayRequestBinding
import com.dalteza.fusionapplication.feature.loadingbay.request.LoadingBayRequestFragment
import com.dalteza.fusionapplication.utility.DateTimeUtil
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory
import com.dalteza.fusionapplication.utility.analytics.model.EventName
import com.dalteza.fusionapplication.utility.analytics.model.EventParameter
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import java.util.Locale

class RequestDetailsDialogFragment : CbreDialogFragment() {

    /**
     * Binds to the view returned by onCreateView, so it can be used only once that view exists.
     */
    private val binding: DialogLoadingBayRequestBinding by viewBinding(DialogLoadingBayRequestBinding::bind)

    /**
     * Stays null when the arguments lack the request. The dialog then only wires the close button
     * and leaves every detail unfilled.
     */
    private var bayRequest: BayRequest? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The nullable cast gives null when the key is missing. It throws if the stored value is
        // not a BayRequest.
        bayRequest = arguments?.getSerializable(KEY_REQUEST) as BayRequest?
        setStyle(STYLE_NO_TITLE, R.style.MinWidthDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment itself adds the returned view to its
        // container.
        return inflater.inflate(R.layout.dialog_loading_bay_request, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeBtn.setOnClickListener { dismiss() }

        bayRequest?.let { request ->
            binding.requestBtn.setOnClickListener {
                // The "request again" event records the bay id both as the event label and as a
                // parameter, alongside the bay name.
                val loadingBay = request.loadingBay
                AnalyticsUtil.trackEventsWithMap(
                    context,
                    EventName.LOADING_BAY_REQUEST_AGAIN.key,
                    EventCategory.LOADING_BAY.key,
                    loadingBay.id.toString(),
                    mapOf(
                        EventParameter.LOADING_BAY_ID.key to loadingBay.id.toString(),
                        EventParameter.LOADING_BAY_NAME.key to loadingBay.name
                    )
                )
                dismiss()
                LoadingBayRequestFragment.newInstance(request.loadingBay, request).display(activity)
            }

            // Populate the details.
            val dateFormats = cbreConfig.buildingData.dateFormats
            binding.requestStatusLabel.displayValidText(request.status?.getFormattedText(requireContext()))
            // The reference row shows the request's numeric id as text.
            binding.referenceItem.field = request.id.toString()
            binding.requestedItem.field = request.bookedAt
            // The remaining cancellation time is formatted by DateTimeUtil and inserted into the
            // loading_bay_allowed_within string.
            binding.cancellationItem.field = getStringFromResourceWrapper(
                R.string.loading_bay_allowed_within,
                DateTimeUtil.convertMinToDayHourMin(resourceWrapper, request.timeRemainingToCancel)
            )
            binding.adminField.text = request.adminComments
            binding.buildingItem.field = request.building.name
            // Floor and suite are joined with a comma, so floor "3" and suite "B" show as "3, B".
            binding.locationItem.field = "${request.floor}, ${request.suite}"
            binding.companyItem.field = request.deliveryCompanyName
            // The date is parsed with the fixed pattern in Locale.US, so parsing does not depend
            // on the device locale. It is then written in the building's long date format in the
            // device locale.
            binding.dateItem.field = DateTimeUtil.convertBetweenDateFormats(
                request.accessDate,
                "yyyy-MM-dd",
                Locale.US,
                DateTimeUtil.getLongDateFormat(dateFormats),
                Locale.getDefault()
            )
            // A start time such as "14:30:00" is parsed as HH:mm:ss and rewritten in the
            // building's time format.
            binding.timeItem.field = DateTimeUtil.convertBetweenDateFormats(
                request.startTime,
                "HH:mm:ss",
                Locale.US,
                DateTimeUtil.getTimeFormat(dateFormats),
                Locale.getDefault()
            )
            binding.vehicleItem.field = request.vehicleType
            binding.registrationItem.field = request.registrationNumber
            binding.commentsField.text = request.comments

            // Display/hide the necessary fields.
            binding.cancellationItem.isVisible = request.isCancellable

            // The label and field hide together when the admin comments are empty or only
            // whitespace.
            binding.adminLabel.isVisible = request.adminComments.isNotBlank()
            binding.adminField.isVisible = request.adminComments.isNotBlank()

            binding.commentsLabel.isVisible = request.comments.isNotBlank()
            binding.commentsField.isVisible = request.comments.isNotBlank()
        }
    }

    companion object {

        /**
         * The same key is used to write the request in newInstance and to read it back in
         * onCreate.
         */
        private const val KEY_REQUEST = "request"

        @JvmStatic
        fun newInstance(bayRequest: BayRequest): RequestDetailsDialogFragment {
            return RequestDetailsDialogFragment().apply {
                // bundleOf stores the BayRequest as a Serializable, which onCreate later casts
                // back.
                arguments = bundleOf(KEY_REQUEST to bayRequest)
            }
        }
    }
}
