/*
 * Screen offering a Gallagher user two ways forward: registering for access or contacting support.
 * newInstance stores the title in the arguments, onViewCreated reads it back to set the toolbar
 * and passes it on to the registration screen, and the support button opens the
 * trouble-registering screen set up for a Gallagher access request.
 */
package com.dalteza.fusionapplication.feature.gallagher.invitation

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.databinding.FragmentGallagherInvitationBinding
import com.dalteza.fusionapplication.feature.gallagher.registration.GallagherRegistrationFragment
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

/**
 * Shown to a Gallagher user with no registered credential: registering one, or contacting support.
 */
class GallagherInvitationFragment : CbreFragment(R.layout.fragment_gallagher_invitation) {

    companion object {
        /**
         * A null title is stored as is; the toolbar then keeps its own title and the registration
         * screen receives null too.
         */
        fun newInstance(screenTitle: String?): GallagherInvitationFragment {
            return GallagherInvitationFragment().apply {
                arguments = bundleOf("title" to screenTitle)
            }
        }
    }

    private var screenTitle: String? = null
    private val binding: FragmentGallagherInvitationBinding by viewBinding(FragmentGallagherInvitationBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screenTitle = arguments?.getString("title")
        screenTitle?.let {
            binding.cbreToolbarView.setTitle(it)
        }
        binding.btnRequestAccess.setOnClickListener {
            GallagherRegistrationFragment.newInstance(screenTitle).display(requireActivity())
        }
        binding.btnContactSupport.setOnClickListener {
            // The support screen gets the Gallagher access-request mode, no second value, the
            // localized contact support title and the Gallagher integration name.
            MobileAccessTroubleRegisteringFragment.newInstance(
                MobileAccessTroubleRegisteringFragment.GALLAGHER_REQUEST_ACCESS, null, getStringFromResourceWrapper(R.string.contact_support), MobileAccessTroubleRegisteringFragment.INTEGRATION_NAME_GALLAGHER
            ).display(requireActivity())
        }
    }
}
