/*
 * Screen where the user enters an email to register for Dallanex door access. The fragment
 * forwards text changes and button taps to DallanexRegisterPresenter. The presenter calls back
 * through the Display methods to fill the email, enable Continue, show errors or move on to PIN
 * entry or trouble-registering screens. The presenter is built once in onCreate, and it is
 * attached as display only while the view exists and the fragment is resumed.
 */
package com.dalteza.fusionapplication.feature.dallanex.registration

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.view.View

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.data.repository.DallanexRepository
import com.dalteza.fusionapplication.databinding.FragmentMobileAccessRegisterBinding
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils
import com.dalteza.fusionapplication.feature.dallanex.pin_entry.DallanexOtpEntryFragment
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.listener.SimpleTextWatcher
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class DallanexRegisterFragment : CbreFragment(R.layout.fragment_mobile_access_register),
    DallanexRegisterPresenter.Display {

    companion object {
        fun newInstance(): DallanexRegisterFragment {
            return DallanexRegisterFragment()
        }
    }

    /**
     * The binding comes from the view, so it is valid only between onViewCreated and view
     * destruction, which is where each Display callback runs.
     */
    private val binding: FragmentMobileAccessRegisterBinding by viewBinding(FragmentMobileAccessRegisterBinding::bind)
    private lateinit var presenter: DallanexRegisterPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is built in onCreate, before onViewCreated first uses it, and it starts
        // from the configured user's details.
        presenter = DallanexRegisterPresenter(
            userDetails = cbreConfig.userDetails,
            dallanexRepository = DallanexRepository()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(Color.WHITE)
        // The display must be attached before onLoad, or the prefilled email and button state
        // would be dropped.
        presenter.display = this
        binding.apply {
            // Each edit, including the setText that onLoad triggers through setEmailId, reaches
            // onEmailEntered, which stores the text and recomputes whether Continue is enabled.
            etCompanyEmail.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    super.afterTextChanged(s)
                    presenter.onEmailEntered(s.toString())
                }
            })

            btnContinue.setOnClickListener {
                presenter.onRegisterCardClicked()
            }

            etAlreadyHavePin.setOnClickListener {
                presenter.onAlreadyHavePinButtonClicked()
            }
        }

        presenter.onLoad()
    }

    override fun onResume() {
        super.onResume()
        // The display is reattached on each resume because onPause clears it.
        presenter.display = this
    }

    override fun onPause() {
        super.onPause()
        // While the fragment is paused, presenter callbacks such as the validateUser result find a
        // null display and do nothing.
        presenter.display = null
    }

    override fun enableContinueButton(enable: Boolean) {
        binding.btnContinue.isEnabled = enable
    }

    override fun setEmailId(emailId: String) {
        binding.etCompanyEmail.setText(emailId)
    }

    override fun showDallanexError(error: String) {
        Utility.showAlert(context, error)
    }

    override fun navigateToPinEntryFragment() {
        DallanexOtpEntryFragment.newInstance(DallanexUtils.PinFlow.REGISTRATION_PINFLOW).display(activity, false)
    }

    override fun troubleRegistering(errCode: String) {
        // errCode is passed on as text, and the screen is shown on the required activity, which
        // throws if the fragment is detached.
        MobileAccessTroubleRegisteringFragment.newInstance(errCode, integrationName = MobileAccessTroubleRegisteringFragment.INTEGRATION_NAME_DALLANEX)
            .display(requireActivity())
    }
}
