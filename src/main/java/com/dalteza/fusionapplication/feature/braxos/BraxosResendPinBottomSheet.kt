/*
 * Bottom sheet with a caption showing the user's mobile number and two actions. Resend closes the
 * sheet and, only if the network check passes, logs an analytics event and asks the view model to
 * verify the user for the configured building. Change phone number logs an event, stores a flag,
 * closes the sheet and pops the parent fragment's back stack.
 */
package com.dalteza.fusionapplication.feature.braxos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.BottomSheetBraxosResendPinBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory
import com.dalteza.fusionapplication.utility.analytics.model.EventName
import com.dalteza.fusionapplication.utility.extensions.toHtml
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BraxosResendPinBottomSheet : Hilt_BraxosResendPinBottomSheet() {

    private var binding: BottomSheetBraxosResendPinBinding? = null
    /**
     * viewModels() scopes this to the sheet itself, so it is cleared once the dismissed sheet is
     * destroyed.
     */
    val provisioningViewModel: BraxosProvisioningViewModel by viewModels()

    override val rootView: CoordinatorLayout? get() = binding?.root

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        BottomSheetBraxosResendPinBinding.inflate(inflater, container, false).also {
            binding = it
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {

            // The mobile number fills the resource's format argument before the result is rendered
            // as HTML.
            resendPinCaption.text = getStringFromResourceWrapper(
                R.string.braxos_resend_pin_caption,
                config.userDetails.mobileNumber
            ).toHtml()

            resendPinResend.setOnClickListener {
                // The sheet is dismissed before the connectivity check, so it closes even when no
                // request is sent.
                dismiss()
                Utility.ifNetworkConnected(
                    context,
                    Utility.defaultNetworkConnectionSettingParam,
                    getBraxosNetworkAnalytics()
                ) {
                    AnalyticsUtil.trackEvent(requireContext(), EventName.BRAXOS_RESEND_PIN, EventCategory.BRAXOS)
                    provisioningViewModel.verifyUser(config.buildingData.buildingID)
                }
            }

            resendPinChangePhoneNumber.setOnClickListener {
                AnalyticsUtil.trackEvent(requireContext(), EventName.BRAXOS_CHANGE_PHONE_NUMBER, EventCategory.BRAXOS)
                storeBraxosResendPinChangePhoneNumber(this@BraxosResendPinBottomSheet, true)
                dismiss()
                // Runs synchronously, removing the parent's top back-stack entry after the sheet
                // is dismissed.
                parentFragmentManager.popBackStackImmediate()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the destroyed view isn't retained; rootView returns null
        // afterwards.
        binding = null
    }

    companion object {
        const val REQUEST_KEY = "BraxosResendPinBottomSheet"
        const val BUNDLE_RESEND_PIN_KEY = "resendPinChangePhoneNumber"

        @JvmStatic
        fun newInstance() = BraxosResendPinBottomSheet()
    }
}
