/*
 * Shows a white request-access screen whose button opens the trouble-registering screen. It passes
 * along the error code and integration name that newInstance stored in the arguments bundle.
 */
package com.dalteza.fusionapplication.feature.mobileaccess.requestaccess

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.databinding.FragmentMobileAccessRequestAccessBinding
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class MobileAccessRequestAccessFragment: CbreFragment(R.layout.fragment_mobile_access_request_access) {

    private val binding by viewBinding(FragmentMobileAccessRequestAccessBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.setBackgroundColor(Color.WHITE)

        binding.btnRequestAccess.setOnClickListener {
            // Arguments are read when the button is clicked, not when the view is created. Either
            // value can be null if newInstance was given null or the fragment has no arguments.
            val errorCode = arguments?.getString(ERROR_CODE)
            val screenIntegrationName = arguments?.getString(INTEGRATION_NAME)

            MobileAccessTroubleRegisteringFragment.newInstance(errorCode = errorCode, integrationName = screenIntegrationName)
                .display(requireActivity())
        }
    }

    companion object{
        private const val ERROR_CODE = "error_code"
        private const val INTEGRATION_NAME = "integration"
        /**
         * errorCode defaults to null, but integrationName must always be passed, even as null.
         * bundleOf keeps null entries, so getString later returns null for them.
         */
        fun newInstance(errorCode: String? = null, integrationName: String?) =
            MobileAccessRequestAccessFragment().apply {
                this.arguments = bundleOf(
                    ERROR_CODE to errorCode,
                    INTEGRATION_NAME to integrationName
                )
            }
    }
}
